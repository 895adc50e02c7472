/*
 * Renders one row of a lazy list of tickets, with allDataSize acting as a mode switch rather than
 * being checked against the size of data. Both the row composable and the route opened on click
 * depend on that mode. The clicked ticket travels as URI-encoded JSON in the route.
 */
package app.journal.noteinfo

import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.google.gson.Gson
import com.zenvino.bus.domain.Ticket
import ticket.ui.TicketListItem
import ui.journal.components.JournalTicketItem

class TicketListItemContent(
    private val data: List<Ticket>,
    private val navController: NavController,
    private val allDataSize: Int
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        it: Int
    ) {
        // Every case reads data[it], so the index must lie within data whatever allDataSize holds.
        val ticket = when (allDataSize) {
            0 -> data[it]
            1 -> data[it]
            else -> data[it]
        }
        // Mode 0 shows a journal item that opens current_journal; any other value, e.g. 1 or 5,
        // shows a ticket item that opens ticket_view.
        when (allDataSize) {
            0 -> JournalTicketItem(onItemClick = {
                val json = Uri.encode(Gson().toJson(ticket))
                navController.navigate("current_journal/$json")
            }, ticket = ticket)

            1 -> TicketListItem(onClick = {
                val json = Uri.encode(Gson().toJson(ticket))
                navController.navigate("ticket_view/$json")
            }, ticket = ticket)

            else -> TicketListItem(
                onClick = {
                    val json = Uri.encode(Gson().toJson(ticket))
                    navController.navigate("ticket_view/$json")
                }, ticket = ticket
            )
        }

    }
}
