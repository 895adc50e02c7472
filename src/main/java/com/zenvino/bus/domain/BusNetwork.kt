/*
 * Holds all countries of the bus network; EMPTY is a shared instance with none.
 */
package com.zenvino.bus.domain

data class BusNetwork(
    val countries: List<Country>
){
    companion object {
        val EMPTY = BusNetwork(emptyList())
    }
}
