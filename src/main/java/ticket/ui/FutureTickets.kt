/*
 * Holds a ticket list as a DisplayItem type separate from CompletedTickets, so a type check tells
 * the two apart.
 */
package ticket.ui

import com.zenvino.bus.domain.Ticket

data class FutureTickets(val tickets: List<Ticket>) : DisplayItem()
