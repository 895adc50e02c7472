/*
 * Holds a ticket list as one DisplayItem; data class equality compares the whole list.
 */
package ticket.ui

import com.zenvino.bus.domain.Ticket

data class CompletedTickets(val tickets: List<Ticket>) : DisplayItem()
