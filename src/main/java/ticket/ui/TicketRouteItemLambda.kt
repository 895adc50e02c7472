package ticket.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.zenvino.bus.domain.Route
import com.zenvino.bus.domain.Ticket

import functions.ColumnContent

import kotlin.collections.C_2
import kotlin.collections.CollectionsKt

import ui.components.TicketDetailsCard
import ui.home.SearchTicketsArgs

/* compiled from: TicketViewScreen.kt */
class TicketRouteItemLambda(val ticket: Ticket) :
    ColumnContent<LazyItemScope, Composer, Int, Unit> {
    override operator fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        // The Route is rebuilt from the ticket's own stored fields rather than fetched, so the
        // card shows what was booked. The card receives one seat value derived from the seats
        // list, not the whole list.
        TicketDetailsCard(
            SearchTicketsArgs(
                this.ticket.toCity,
                this.ticket.fromCity,
                this.ticket.date,
                this.ticket.persons,
            ),
            route = Route(
                fromCity = this.ticket.fromCity,
                toCity = this.ticket.toCity,
                totalPriceUsd = this.ticket.totalPriceUsd,
                durationHours = this.ticket.durationHours,
                departure = C_2.c(this.ticket.departure),
            ),
            seat = CollectionsKt.i0(this.ticket.seats),
            bookingNumber = this.ticket.bookingNumber,
            isViewTicket = false,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
