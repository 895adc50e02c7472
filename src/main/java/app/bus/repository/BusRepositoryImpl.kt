/*
 * Answers route, departure and city queries from a bus network read out of a bundled JSON asset,
 * and passes ticket storage to top-level functions that receive this repository. The route and
 * city queries all start from getBusNetwork, while loadNetworkEntity keeps the parsed asset in
 * cache. Ticket operations switch to the IO dispatcher before delegating. City matching ignores
 * case in findRoutes, searchRoute and getRoutesToCity but is exact in getAllToCities(from).
 */
package app.bus.repository

import android.content.Context
import app.data.TicketDao
import app.model.BusNetworkApiModel
import app.model.toDomain
import com.zenvino.bus.domain.BusNetwork
import com.zenvino.bus.domain.Route
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.domain.repository.BusRepository
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.invoke
import kotlinx.serialization.json.Json

class BusRepositoryImpl(
    private val context: Context,
    internal val ticketDao: TicketDao
) : BusRepository {
    
    // Parsed network, loaded once and reused
    internal var cache: BusNetworkApiModel? = null
    
    /**
     * Delegates to the top-level loadNetworkSnapshot with this repository as its argument; every
     * network query below goes through here.
     */
    override suspend fun getBusNetwork(): BusNetwork {
        return loadNetworkSnapshot(this)
    }

    // Reads and parses assets/bus_network.json once; later calls reuse the parsed network.
    internal fun loadNetworkEntity(): BusNetworkApiModel? {
        // If opening or decoding throws, cache stays null, so the next call opens and parses the
        // asset again.
        if (cache == null) {
            cache = context.assets.open("bus_network.json").use {
                Json.decodeFromString(BusNetworkApiModel.serializer(), it.readBytes().decodeToString())
            }
        }
        return cache
    }
    
    override suspend fun findRoutes(from: String, to: String, date: String): List<Route> {
        // Routes from all countries are merged into one list before matching.
        val routes = getBusNetwork().countries.flatMap { it.routes }
        return routes.filter { it.from.equals(from, ignoreCase = true) && it.to.equals(to, ignoreCase = true) }
            // One route entry per departure time
            .flatMap { it.departures.map { dep -> Route(it.from, it.to, it.priceUsd, it.durationHours, listOf(dep)) } }
            .filter { route ->
                route.departures.firstOrNull()?.let { time ->
                    try {
                        val todayFormatter = DateTimeFormatter.ofPattern("HH:mm")
                        val currentTime = LocalTime.now()
                        val currentDate = LocalDate.now()
                        // The date and both clock readings are taken again for each departure, so
                        // a date not in dd.MM.yyyy, such as yyyy-MM-dd, ends in the catch.
                        // Example: at 09:15 on the selected day, an 08:00 departure is dropped and
                        // a 10:30 one kept; any later day keeps every departure and an earlier day
                        // keeps none.
                        val selectedDate = LocalDate.parse(date, DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                        if (selectedDate.isEqual(currentDate)) {
                            val departTime = LocalTime.parse(time, todayFormatter)
                            departTime.isAfter(currentTime)
                        } else {
                            selectedDate.isAfter(currentDate)
                        }
                    } catch (e: Exception) {
                        // Unparseable input keeps the departure
                        true
                    }
                } ?: false
            }
    }
    
    override suspend fun getAllFromCities(): List<String> {
        // distinct is case-sensitive, so "Riga" and "riga" would both appear; sorting uses natural
        // String order, which places uppercase before lowercase.
        return getBusNetwork().countries.flatMap { it.routes }.map { it.from }.distinct().sorted()
    }
    
    override suspend fun getAllToCities(): List<String> {
        return getBusNetwork().countries.flatMap { it.routes }.map { it.to }.distinct().sorted()
    }
    
    override suspend fun getAllToCities(from: String): List<String> {
        // Unlike findRoutes, from must match exactly, including case.
        return getBusNetwork().countries.flatMap { it.routes }.filter { it.from == from }.map { it.to }.distinct().sorted()
    }
    
    override suspend fun saveTicket(ticket: Ticket) {
        // Dispatchers.IO { } is withContext(Dispatchers.IO), so the caller suspends until the save
        // returns.
        Dispatchers.IO {
            app.bus.repository.saveTicket(ticket, this@BusRepositoryImpl)
        }
    }
    
    override suspend fun getAllTickets(): List<Ticket> {
        return Dispatchers.IO {
            app.bus.repository.getAllTickets(this@BusRepositoryImpl)
        }
    }
    
    override suspend fun searchRoute(from: String, to: String): Route? {
        // Returns the first case-insensitive match in country order, or null; later routes with
        // the same pair are not consulted here or in getAvailableDepartures.
        return getBusNetwork().countries.flatMap { it.routes }.find { it.from.equals(from, ignoreCase = true) && it.to.equals(to, ignoreCase = true) }
    }
    
    override suspend fun getAvailableDepartures(from: String, to: String, date: LocalDate): List<String> {
        val route = searchRoute(from, to) ?: return emptyList()
        val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
        val currentTime = LocalTime.now()
        val today = LocalDate.now()
        
        // Today's departures must be HH:mm, since a parse failure is not caught, and come back
        // reformatted; a later date gives them as stored and, as in findRoutes, an earlier one none.
        return if (date.isEqual(today)) {
            // Example: stored ["07:00","12:30"] checked at 10:00 today gives ["12:30"].
            route.departures.map { LocalTime.parse(it, timeFormatter) }
                .filter { it.isAfter(currentTime) }
                .map { it.format(timeFormatter) }
        } else if (date.isBefore(today)) {
            emptyList()
        } else {
            route.departures
        }
    }
    
    override suspend fun getRoutesToCity(city: String): List<Route> {
        // Returns whole route entries with all their departures, neither split per time nor
        // filtered by date.
        return getBusNetwork().countries.flatMap { it.routes.filter { it.to.equals(city, ignoreCase = true) } }
    }
    
    override suspend fun updateTicketNote(bookingNumber: String, note: String?) {
        Dispatchers.IO {
            app.bus.repository.updateTicketNote(this@BusRepositoryImpl, bookingNumber, note)
        }
    }
    
    override suspend fun updateTicketImages(bookingNumber: String, images: List<String>) {
        Dispatchers.IO {
            // Images are stored as a JSON array, e.g. ["a.jpg","b.jpg"], and an empty list as [].
            app.bus.repository.updateTicketImages(bookingNumber, images, this@BusRepositoryImpl)
        }
    }
    
    override suspend fun clearAllData() {
        Dispatchers.IO {
            // Runs clearAllTickets with this repository on the IO dispatcher and suspends until it
            // returns.
            clearAllTickets(this@BusRepositoryImpl)
        }
    }
}
