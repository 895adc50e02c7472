/*
 * Holds one serialized route: its endpoints, its USD price, its duration in hours and its
 * departure strings.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class RouteApiModel(
    val from: String,
    val to: String,
    val priceUsd: Double,
    val durationHours: Double,
    val departures: ArrayList<String>,
)
