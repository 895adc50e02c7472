/*
 * A city-to-city connection with price in USD, duration in hours and departures.
 */
package com.zenvino.bus.domain

data class Route(
    val from: String,
    val to: String,
    val priceUsd: Double,
    val durationHours: Double,
    val departures: List<String>
)
