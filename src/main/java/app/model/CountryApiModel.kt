package app.model

/**
 * One named country together with the routes listed under it.
 */
data class CountryApiModel(val name: String, val routes: ArrayList<RouteApiModel>)
