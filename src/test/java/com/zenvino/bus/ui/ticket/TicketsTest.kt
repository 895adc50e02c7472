/*
 * Tests for the tickets tab. The first test stores a future and a past ticket and drives the app:
 * the tab, the Completed group, the ticket view and back again. The second calls
 * TicketsViewModel.toItems with an explicit time in milliseconds, so the split into FutureTickets
 * and CompletedTickets is tested without the clock.
 */
package com.zenvino.bus.ui.ticket

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.zenvino.bus.TestApp
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.tap
import com.zenvino.bus.waitForText
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ticket.ui.CompletedTickets
import ticket.ui.FutureTickets

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TicketsTest {
    @get:Rule val rule = createEmptyComposeRule()
    @get:Rule val closing = TestApp.Closing()

    /**
     * The parameter named from fills the second position, which the route test reads as toCity.
     * The QR code is built from the booking number, so two tickets differ in both.
     */
    private fun ticket(from: String, date: String, departure: String = "09:15", booking: String = "123456") =
        Ticket("Munich", from, date, 2, 94.5, 6.5, departure, listOf(3, 4), "QR$booking", booking)

    /** From the start: saved tickets show in the tab, past ones under Completed; one opens in the ticket view and back returns. */
    @Test
    fun savedTicketShowsInTheListAndOpensInTheTicketView() {
        val repository = TestApp.reset()
        runBlocking {
            repository.saveTicket(ticket("Berlin", "01.01.2030"))
            // One ticket in 2030 and one in 2020, so both groups exist and Completed is shown.
            repository.saveTicket(ticket("Frankfurt", "01.01.2020", booking = "654321"))
        }
        TestApp.launch()
        rule.tap("Tickets")
        rule.waitForText("Completed")
        rule.tap("Berlin")
        rule.waitForText("Booking number")
        rule.waitForText("123456")
        rule.tap("Back", description = true)
        rule.waitForText("Completed")
    }

    /** A ticket is coming until its departure minute has passed; empty groups are left out. */
    @Test
    fun ticketsSplitAtTheirDeparture() {
        val viewModel = TicketsViewModel(TestApp.reset())
        // Parsed in the default time zone with Locale.US, giving the departure as epoch
        // milliseconds.
        val departure = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).parse("16.12.2026 10:00")!!.time
        val ticket = ticket("Berlin", "16.12.2026", "10:00")
        // At exactly the departure millisecond the ticket is still coming. One minute (60 000 ms)
        // later it is completed, and each time the other group is left out.
        assertEquals(listOf(FutureTickets(listOf(ticket))), viewModel.toItems(listOf(ticket), departure))
        assertEquals(listOf(CompletedTickets(listOf(ticket))), viewModel.toItems(listOf(ticket), departure + 60_000))
    }
}
