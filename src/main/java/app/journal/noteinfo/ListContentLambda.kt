/*
 * Fills a LazyColumn from a State holding a list, and kind fixes the element type. A kind of 0
 * means a flat list of Ticket, and any other value means a list of DisplayItem sections. Every row
 * is drawn by TicketListItemContent with a variant number per section and takes its content type
 * from ListItemGetter. The casts are unchecked, so a list that does not match kind fails only when
 * an element is used.
 */
package app.journal.noteinfo

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.zenvino.bus.domain.Ticket
import ticket.ui.CompletedTickets
import ticket.ui.DisplayItem
import ticket.ui.FutureTickets
import ticket.ui.TicketListComposables

class ListContentLambda(
    private val state: State<List<*>>,
    private val navController: NavHostController,
    private val kind: Int,
) : Function1<LazyListScope, kotlin.Unit> {

    override fun invoke(p1: LazyListScope) {

        when (kind) {
            0 -> {

                val list = state.value as List<Ticket>
                // A null key keys rows by position, so remembered row state follows the index
                // rather than the ticket when the list changes.
                p1.items(
                    count = list.size,
                    key = null,
                    contentType = ListItemGetter(list, 0),
                    itemContent = { index -> TicketListItemContent(
                        list,
                        navController,
                        0,
                    )(this, index) }
                )

            }

            else -> {

                val list = state.value as List<DisplayItem>
                // Sections appear in list order, and a DisplayItem that is neither FutureTickets
                // nor CompletedTickets adds nothing. For example, future tickets with 2 entries
                // followed by completed tickets with 3 give 2 rows, the header and 3 rows, which
                // is 6 items.
                for (item in list) {
                    if (item is FutureTickets) {
                        val list = item.tickets
                        p1.items(
                            count = list.size,
                            key = null,
                            contentType = ListItemGetter(list, 2),
                            itemContent = { index -> TicketListItemContent(
                                list,
                                navController,
                                1,
                            )(this, index) }
                        )

                    } else if (item is CompletedTickets) {
                        // The header is added even when this group has no tickets.
                        p1.item(content = TicketListComposables.completedHeader)

                        val list = item.tickets
                        p1.items(
                            count = list.size,
                            key = null,
                            contentType = ListItemGetter(list, 3),
                            itemContent = { index -> TicketListItemContent(
                                list,
                                navController,
                                2,
                            )(this, index) }
                        )
                    }


                }
            }
        }
    }
}
