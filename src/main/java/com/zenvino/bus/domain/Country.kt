/*
 * Groups the routes listed under one named country.
 */
package com.zenvino.bus.domain

data class Country(
    val name: String,
    val routes: List<Route>
)
