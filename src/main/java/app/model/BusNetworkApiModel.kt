package app.model

/**
 * Top-level bus network payload; each country carries its own routes.
 */
data class BusNetworkApiModel(val countries: ArrayList<CountryApiModel>)
