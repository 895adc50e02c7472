/*
 * Tests for searching routes, picking seats, pricing, confirming and going back. One test drives
 * the running app from search to purchase and reads the stored ticket. The others build
 * RouteSelectionViewModel on a freshly reset repository through searched(), send intents in order
 * and read its state, effect and repository. One renders TicketDetails alone in a bare
 * ComponentActivity. Dates are dd.MM.yyyy strings taken from the device clock, so the results for
 * today depend on when the test runs.
 */
package com.zenvino.bus.ui.route

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import com.zenvino.bus.TestApp
import com.zenvino.bus.domain.Route
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.searchTrip
import com.zenvino.bus.startAtHome
import com.zenvino.bus.tap
import com.zenvino.bus.waitForText
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.home.SearchTicketsArgs
import ui.route.BackPressedIntent
import ui.route.ConfirmBooking
import ui.route.ImageIndexIntent
import ui.route.NavigateBack
import ui.route.PassengersChanged
import ui.route.RouteSelectedIntent
import ui.route.RouteSelectionState
import ui.route.SearchTicketsIntent
import ui.route.ShowConfirmationIntent
import ui.route.compose.TicketDetails

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RouteSelectionTest {
    @get:Rule val rule = createEmptyComposeRule()
    @get:Rule val closing = TestApp.Closing()
    /**
     * Tomorrow keeps every departure in the future. Its format is also the one the stored ticket's
     * date is compared with below.
     */
    private val tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

    private fun searched(from: String, to: String, date: String, persons: Int): RouteSelectionViewModel {
        val viewModel = RouteSelectionViewModel(TestApp.reset())
        // SearchTicketsArgs takes the destination first, so to and from are swapped here. Callers
        // of searched() still pass the origin first.
        viewModel.onIntent(SearchTicketsIntent(SearchTicketsArgs(to, from, date, persons)))
        // The search finishes asynchronously. Routes are read only once loading has ended.
        TestApp.waitUntil { !viewModel.state.value.isLoading }
        return viewModel
    }

    /** From a search: a route's seat, Next, insurance on, Buy; the ticket is stored and shown, and Done opens the tickets tab. */
    @Test
    fun bookingFromASearchStoresTheTicket() {
        val repository = TestApp.reset()
        rule.startAtHome()
        rule.searchTrip("Berlin", "Munich", LocalDate.now().plusDays(1))
        // Waiting for a departure time means the results have loaded. The first "Show details"
        // below then opens the first listed route.
        rule.waitForText("06:30")
        rule.onAllNodesWithText("Show details")[0].performClick()
        rule.waitForText("Next")
        // Matching "Seat" as a substring of enabled nodes only, so a seat that cannot be taken is
        // never tapped.
        rule.onAllNodes(hasContentDescription("Seat", substring = true) and isEnabled())[0].performClick()
        rule.tap("Next")
        rule.waitForText("Buy")
        // The only toggleable node on this screen is taken to be the insurance switch.
        rule.onNode(isToggleable()).performClick()
        rule.tap("Buy")
        rule.tap("Done")
        rule.waitForText("Bus ticket")
        val ticket = runBlocking { repository.getAllTickets() }.single()
        assertEquals(listOf("Berlin", "Munich", tomorrow, "06:30"), listOf(ticket.fromCity, ticket.toCity, ticket.date, ticket.departure))
        // 47.25 is 45 × 1.05: one person, with the same 5% factor that the price test below
        // applies.
        assertEquals(47.25, ticket.totalPriceUsd, 1e-9)
        // One seat for one person, a six-character booking number and a 20-character QR code.
        assertTrue(ticket.seats.size == 1 && ticket.bookingNumber.length == 6 && ticket.qrCode.length == 20)
    }

    /** Seats stop at the number of persons, a picked seat is freed by a tap, and the price counts every person and the insurance. */
    @Test
    fun seatsAreLimitedAndThePriceCountsPersonsAndInsurance() {
        val viewModel = searched("Lyon", "Paris", tomorrow, 3)
        viewModel.onIntent(RouteSelectedIntent(viewModel.state.value.routes.first()))
        // availableSeats stays null until a route is selected, hence the intent above. Sorting
        // makes free[0] the lowest free seat.
        val free = viewModel.state.value.availableSeats!!.sorted()
        // The taps go free[3], free[2], free[1], free[0]. With three persons the fourth tap is
        // refused, which leaves {free[1], free[2], free[3]}.
        free.take(4).reversed().forEach { viewModel.onIntent(ImageIndexIntent(it)) }
        assertEquals(free.subList(1, 4).toSet(), viewModel.state.value.selectedSeats)
        // Tapping free[2] again frees it, so free[0] now fits, giving {free[0], free[1], free[3]}.
        viewModel.onIntent(ImageIndexIntent(free[2]))
        viewModel.onIntent(ImageIndexIntent(free[0]))
        // The 1.05 factor in the expected price comes from this intent's true flag.
        viewModel.onIntent(PassengersChanged(true))
        viewModel.onIntent(ConfirmBooking)
        // ConfirmBooking stores the ticket asynchronously. showTicket marks that storing is done.
        TestApp.waitUntil { viewModel.state.value.showTicket }
        val ticket: Ticket = runBlocking { viewModel.repository.getAllTickets() }.single()
        // The seats were picked in the order free[3], free[1], free[0], but they are stored in
        // ascending order.
        assertEquals(listOf(free[0], free[1], free[3]), ticket.seats)
        // 40.0 × 1.05 × 3 = 126.0.
        assertEquals(40.0 * 1.05 * 3, ticket.totalPriceUsd, 1e-9)
    }

    /** The confirmation's total prices the picked route, not the first one listed. */
    @Test
    fun confirmationPricesThePickedRoute() {
        // Two routes priced 40.0 and 30.0 with the second selected. For two persons that gives
        // $60.00, where the first route would give $80.00.
        val routes = listOf(Route("Lyon", "Paris", 40.0, 4.0, listOf("07:00")), Route("Lyon", "Paris", 30.0, 4.0, listOf("12:00")))
        val state = RouteSelectionState(searchArgs = SearchTicketsArgs("Paris", "Lyon", tomorrow, 2), routes = routes, selectedRoute = routes[1])
        // The empty compose rule has no activity of its own, so one is built here and given the
        // content directly.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { TicketDetails(state) {} }
        rule.waitForText("$60.00")
    }

    /** A search for today lists one route per departure still to come. */
    @Test
    fun todaysPastDeparturesAreLeftOut() {
        val today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        val viewModel = searched("Paris", "Brussels", today, 1)
        // Expects one route per departure after the current time. isAfter is strict and now has
        // seconds, so at 08:30:10 the 08:30 departure is already excluded. After 23:30 the list is
        // empty.
        val expected = listOf("08:30", "13:00", "19:00", "23:30").filter { LocalTime.parse(it).isAfter(LocalTime.now()) }
        assertEquals(expected, viewModel.state.value.routes.map { it.departures.single() })
    }

    /** Back closes the confirmation, then the seat picker (dropping its seats), then leaves. */
    @Test
    fun backClosesTheTopLayerFirst() {
        val viewModel = searched("Lyon", "Paris", tomorrow, 1)
        viewModel.onIntent(RouteSelectedIntent(viewModel.state.value.routes.first()))
        viewModel.onIntent(ImageIndexIntent(viewModel.state.value.availableSeats!!.first()))
        viewModel.onIntent(ShowConfirmationIntent)
        // Each Back removes only the top layer. The first closes the confirmation and keeps the
        // picker, the second closes the picker and clears the seats, and only the third emits
        // NavigateBack.
        viewModel.onIntent(BackPressedIntent)
        assertTrue(!viewModel.state.value.showConfirmation && viewModel.state.value.showSeatPicker)
        viewModel.onIntent(BackPressedIntent)
        assertTrue(!viewModel.state.value.showSeatPicker && viewModel.state.value.selectedSeats.isEmpty())
        viewModel.onIntent(BackPressedIntent)
        assertEquals(NavigateBack, viewModel.effect.value)
    }
}
