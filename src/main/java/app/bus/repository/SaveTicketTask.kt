/*
 * Converts a domain ticket to its stored entity form and writes it through the ticket DAO inside a
 * Room transaction, logging the outcome.
 */
package app.bus.repository

import androidx.room.CoroutinesRoom
import app.data.TicketCallable
import com.zenvino.bus.data.entity.TicketEntity
import com.zenvino.bus.domain.Ticket

suspend fun saveTicket(ticket: Ticket, repository: BusRepositoryImpl) {
    try {
        val ticketEntity = TicketEntity.fromDomain(ticket)
        val dao = repository.ticketDao
        CoroutinesRoom.execute(dao.database, true, TicketCallable(dao, ticketEntity, 1))
        android.util.Log.d("BusApplication", "Ticket saved successfully: ${ticket.bookingNumber}")
    } catch (e: Exception) {
        android.util.Log.e("BusApplication", "Error saving ticket", e)
        // Rethrows after logging, so callers still see a failed save.
        throw e
    }
}
