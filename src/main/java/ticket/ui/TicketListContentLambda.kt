/*
 * Lays out the ticket screen body as a lazy column with exactly two items: the route details card
 * first and the ticket card second, both built from the same Ticket.
 */
package ticket.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zenvino.bus.domain.Ticket


class TicketListContentLambda(val ticket: Ticket) :
    @Composable (PaddingValues) -> Unit {
    @Composable
    override operator fun invoke(
        paddingValues: PaddingValues,
    ) {
        // The incoming padding values are applied first and then a further 16 dp inset. The two
        // items are spaced 16 dp apart.
        LazyColumn(
            Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = { item { TicketRouteItemLambda(ticket)(this) }; item { TicketCardItemLambda(ticket)(this) } },
        )
    }
}
