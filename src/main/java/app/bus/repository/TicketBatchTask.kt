/*
 * Clears every stored ticket in a Room transaction and rethrows on failure, or reads all tickets
 * as domain objects and returns an empty list on failure.
 */
package app.bus.repository

import androidx.room.CoroutinesRoom
import app.data.ClearTicketsBlock
import com.zenvino.bus.domain.Ticket

suspend fun clearAllTickets(repository: BusRepositoryImpl) {
    try {
        val dao = repository.ticketDao
        CoroutinesRoom.execute(dao.database, true, ClearTicketsBlock(dao))
        android.util.Log.d("BusApplication", "All tickets cleared successfully")
    } catch (e: Exception) {
        android.util.Log.e("BusApplication", "Error clearing all tickets", e)
        throw e
    }
}

suspend fun getAllTickets(repository: BusRepositoryImpl): List<Ticket> {
    return try {
        // A null result from the DAO maps to an empty list rather than failing.
        repository.ticketDao.getAllTickets().orEmpty().map { it.toDomain() }
    } catch (e: Exception) {
        android.util.Log.e("BusApplication", "Error getting all tickets", e)
        emptyList()
    }
}
