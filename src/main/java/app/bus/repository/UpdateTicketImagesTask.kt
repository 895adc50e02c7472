/*
 * Stores the image URL that TicketEntity derives from a ticket's images by running an update on
 * the ticket DAO inside a Room transaction, and rethrows any failure after logging it.
 */
package app.bus.repository

import androidx.room.CoroutinesRoom
import app.data.UpdateTicketBlock
import com.zenvino.bus.data.entity.TicketEntity
import com.zenvino.bus.domain.Ticket

suspend fun updateTicketImages(bookingNumber: String, images: List<String>, repository: BusRepositoryImpl) {
    try {
        // A placeholder ticket is built only to derive the stored image URL from the images.
        val ticketEntity = TicketEntity.fromDomain(
            Ticket(
                "",
                "",
                "",
                0,
                0.0,
                0.0,
                "",
                emptyList(),
                "",
                bookingNumber,
                images,
                null
            )
        )
        val imageUrl = ticketEntity.imageUrl
        val dao = repository.ticketDao
        // The rest of the built entity is discarded, and only its image URL and the booking number
        // reach the update.
        CoroutinesRoom.execute(dao.database, true, UpdateTicketBlock(dao, imageUrl, bookingNumber, 0))
        android.util.Log.d("BusApplication", "Ticket images updated successfully: $bookingNumber")
    } catch (e: Exception) {
        android.util.Log.e("BusApplication", "Error updating ticket images", e)
        throw e
    }
}
