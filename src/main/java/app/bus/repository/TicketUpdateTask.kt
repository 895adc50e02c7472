/*
 * Updates a ticket's note or images and reloads the journal view model, alongside two small
 * coroutine helpers. The repository-level note update writes through the ticket DAO in a Room
 * transaction and rethrows failures. The view-model variants catch failures and put the message,
 * or a fallback text, into the error state. revealSequentially sets its three flags at about 0,
 * 500 and 800 ms after it starts. collectConsent re-emits everything a channel flow produces in
 * the given scope.
 */
package app.bus.repository

import androidx.room.CoroutinesRoom
import androidx.compose.runtime.MutableState
import app.data.UpdateTicketBlock
import com.zenvino.bus.ui.journal.JournalViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow

suspend fun updateTicketNote(owner: BusRepositoryImpl, bookingNumber: String, note: String?) {
    try {
        val dao = owner.ticketDao
        // UpdateTicketBlock also performs the image update, where 0 takes the place of this 1.
        CoroutinesRoom.execute(dao.database, true, UpdateTicketBlock(dao, note, bookingNumber, 1))
        android.util.Log.d("BusApplication", "Ticket note updated successfully: $bookingNumber")
    } catch (e: Exception) {
        android.util.Log.e("BusApplication", "Error updating ticket note", e)
        throw e
    }
}

suspend fun updateTicketImages(
    owner: JournalViewModel,
    bookingNumber: String,
    images: List<String>
) {
    try {
        owner.repository.updateTicketImages(bookingNumber, images)
        // The journal reloads only after the repository call returns without throwing.
        owner.loadJournal()
    } catch (e: Exception) {
        owner.mutableError.value = e.message ?: "Failed to update images"
    }
}

suspend fun updateTicketNote(
    owner: JournalViewModel,
    bookingNumber: String,
    note: String?
) {
    try {
        owner.repository.updateTicketNote(bookingNumber, note)
        owner.loadJournal()
    } catch (e: Exception) {
        owner.mutableError.value = e.message ?: "Failed to update note"
    }
}

suspend fun revealSequentially(
    owner: MutableState<Boolean>,
    map: MutableState<Boolean>,
    list: MutableState<Boolean>
) {
    owner.value = true
    delay(500L)
    map.value = true
    delay(300L)
    list.value = true
}

@OptIn(InternalCoroutinesApi::class)
suspend fun <T> collectConsent(scope: CoroutineScope, emitter: FlowCollector<T>, consentSaver: ChannelFlow<T>) {
    val consent = consentSaver.produceImpl(scope)
    emitter.emitAll(consent)
}
