package app.model

/**
 * One route; price is in US dollars and duration in hours.
 */
data class RouteApiModel(
    val from: String,
    val to: String,
    val priceUsd: Double,
    val durationHours: Double,
    val departures: ArrayList<String>,
)
