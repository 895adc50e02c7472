/*
 * Describes one country for kotlinx.serialization: its name and its list of routes.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class CountryApiModel(val name: String, val routes: ArrayList<RouteApiModel>)
