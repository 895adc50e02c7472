/*
 * Shows a stored ticket's route as a collapsed TicketDetailsCard. The search arguments and a Route
 * are rebuilt from the ticket's fields, so the shared card can render a booking that is already
 * made.
 */
package ticket.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zenvino.bus.domain.Route
import com.zenvino.bus.domain.Ticket


import ui.components.TicketDetailsCard
import ui.home.SearchTicketsArgs

class TicketRouteItemLambda(val ticket: Ticket) :
    @Composable (LazyItemScope) -> Unit {
    @Composable
    override operator fun invoke(lazyItemScope: LazyItemScope) {
        // The Route lists only the ticket's own departure. The seats become a set, so duplicates
        // collapse, and expanded = false keeps the card closed. For the per-person price, a
        // totalPriceUsd of 90 with 3 persons gives a priceUsd of 30.
        TicketDetailsCard(
            SearchTicketsArgs(
                this.ticket.toCity,
                this.ticket.fromCity,
                this.ticket.date,
                this.ticket.persons,
            ),
            selectedRoute = Route(
                from = this.ticket.fromCity,
                to = this.ticket.toCity,
                // The card multiplies by the persons again, so it gets the price of one.
                priceUsd = this.ticket.totalPriceUsd / this.ticket.persons,
                durationHours = this.ticket.durationHours,
                departures = listOf(this.ticket.departure),
            ),
            selectedSeats = this.ticket.seats.toSet(),
            bookingNumber = this.ticket.bookingNumber,
            expanded = false,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
