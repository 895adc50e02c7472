package app.model

import com.zenvino.bus.domain.BusNetwork
import com.zenvino.bus.domain.Country
import com.zenvino.bus.domain.Route
import kotlinx.serialization.Serializable

/**
 * Top-level bus network payload; each country carries its own routes.
 */
@Serializable
data class BusNetworkApiModel(val countries: ArrayList<CountryApiModel>)

/** The domain network: each country with its routes, field for field. */
fun BusNetworkApiModel.toDomain(): BusNetwork = BusNetwork(
    countries.map { country ->
        Country(country.name, country.routes.map { Route(it.from, it.to, it.priceUsd, it.durationHours, it.departures) })
    }
)
