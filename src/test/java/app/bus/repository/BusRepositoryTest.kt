/*
 * Runs the bus repository under Robolectric against the database that the app's own generated
 * singleton component provides. Each test first closes and drops the process-wide database
 * instance, so the component builds a new one. The tests then cover route search, the clock-based
 * filtering of departures, and saving, annotating, attaching images to and clearing tickets. All
 * of these go through suspend calls inside runBlocking. The expected routes and cities are fixed
 * timetables that the repository returns, so these lists must change whenever that data does.
 */
package app.bus.repository

import androidx.test.core.app.ApplicationProvider
import app.bus.factory.SingletonComponentImpl
import com.zenvino.bus.BusApplication
import com.zenvino.bus.data.database.BusDatabase
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.domain.repository.BusRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/** The repository's jobs, on the app's own database as its singleton component builds it. */
@RunWith(RobolectricTestRunner::class)
class BusRepositoryTest {
    private lateinit var repository: BusRepository
    /**
     * Dates reach the repository as dd.MM.yyyy strings; for example, the default ticket date is
     * 01.01.2030.
     */
    private val dateFormat = DateTimeFormatter.ofPattern("dd.MM.yyyy")

    @Before
    fun setUp() {
        // The database is a process-wide singleton: each test starts from a new, empty one.
        BusDatabase.INSTANCE?.close()
        BusDatabase.INSTANCE = null
        val app = ApplicationProvider.getApplicationContext<BusApplication>()
        val component = app.generatedComponent() as SingletonComponentImpl
        // Both casts assume the concrete generated component and repository types, and either one
        // throws ClassCastException if the app wires something else.
        repository = component.busRepositoryProvider.get() as BusRepository
    }

    /**
     * Tickets differ only in their booking number, and the QR value is built from it (AAA111 gives
     * QRAAA111), so two tickets with the same number compare equal field by field.
     */
    private fun ticket(bookingNumber: String, date: String = "01.01.2030") = Ticket(
        "Munich", "Berlin", date, 2, 94.5, 6.5, "09:15", listOf(3, 4), "QR$bookingNumber", bookingNumber
    )

    @Test
    fun searchesRoutesAndCities() = runBlocking {
        val tomorrow = LocalDate.now().plusDays(1).format(dateFormat)
        // The cities are passed in mixed case, yet the routes come back as Berlin and Munich, so
        // the search ignores case.
        val routes = repository.findRoutes("berlin", "MUNICH", tomorrow)
        // Each route carries exactly one departure, and the five routes for a future day come back
        // in time order.
        assertEquals(listOf("06:30", "09:15", "13:40", "18:20", "22:45"), routes.map { it.departures.single() })
        assertTrue(routes.all { it.from == "Berlin" && it.to == "Munich" && it.priceUsd == 45.0 })
        assertEquals(emptyList<Any>(), repository.findRoutes("Berlin", "Munich", LocalDate.now().minusDays(1).format(dateFormat)))
        val from = repository.getAllFromCities()
        // Comparing the list with a sorted, de-duplicated copy checks that the from-cities already
        // arrive sorted and without duplicates.
        assertEquals(from.sorted().distinct(), from)
        assertTrue("Warsaw" in from && "Prague" !in from)
        assertEquals(listOf("Berlin", "Frankfurt"), repository.getAllToCities("Munich"))
    }

    @Test
    fun departuresForADateLeaveOutTodaysPastOnes() = runBlocking {
        // Three days ahead, no departure can have passed, so all four come back.
        val all = repository.getAvailableDepartures("Berlin", "Hamburg", LocalDate.now().plusDays(3))
        assertEquals(listOf("08:00", "12:00", "17:30", "21:15"), all)
        val today = repository.getAvailableDepartures("Berlin", "Hamburg", LocalDate.now())
        val now = LocalTime.now()
        // Today's list must equal the full list cut to times strictly after the clock. At 12:30,
        // for example, only 17:30 and 21:15 remain.
        assertEquals(all.filter { LocalTime.parse(it).isAfter(now) }, today)
        val todayRoutes = repository.findRoutes("Berlin", "Hamburg", LocalDate.now().format(dateFormat))
        // findRoutes for today must apply the same cut, with one route per remaining departure.
        assertEquals(today, todayRoutes.map { it.departures.single() })
    }

    @Test
    fun savesAndReadsTickets() = runBlocking {
        repository.saveTicket(ticket("AAA111"))
        repository.saveTicket(ticket("BBB222"))
        val stored = repository.getAllTickets()
        assertEquals(setOf("AAA111", "BBB222"), stored.map { it.bookingNumber }.toSet())
        // The stored ticket must compare equal to the one saved, so nothing is lost or altered on
        // the round trip.
        assertEquals(ticket("AAA111"), stored.first { it.bookingNumber == "AAA111" })
    }

    @Test
    fun updatesTheNoteOfOneTicket() = runBlocking {
        repository.saveTicket(ticket("NOTE1"))
        repository.saveTicket(ticket("NOTE2"))
        repository.updateTicketNote("NOTE1", "Window seat, sunny")
        val byNumber = repository.getAllTickets().associateBy { it.bookingNumber }
        assertEquals("Window seat, sunny", byNumber.getValue("NOTE1").note)
        // The other ticket's note stays null, so the update touches only the booking number it is
        // given.
        assertEquals(null, byNumber.getValue("NOTE2").note)
        assertEquals(2, byNumber.size)
    }

    @Test
    fun updatesImagesAsAList() = runBlocking {
        repository.saveTicket(ticket("IMG1"))
        repository.updateTicketImages("IMG1", listOf("file:///a.jpg", "content://x/b"))
        assertEquals(listOf("file:///a.jpg", "content://x/b"), repository.getAllTickets().single().imageUrl)
        // An empty list must read back as an empty list, not as null.
        repository.updateTicketImages("IMG1", emptyList())
        assertEquals(emptyList<String>(), repository.getAllTickets().single().imageUrl)
    }

    @Test
    fun clearsAllTickets() = runBlocking {
        repository.saveTicket(ticket("C1"))
        repository.saveTicket(ticket("C2"))
        repository.clearAllData()
        assertEquals(emptyList<Ticket>(), repository.getAllTickets())
    }
}
