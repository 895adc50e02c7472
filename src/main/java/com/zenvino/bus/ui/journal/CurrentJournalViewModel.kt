/*
 * Exposes one ticket, plus loading and error values, as read-only StateFlows backed by internal
 * mutable ones. loadJournal is a suspend function: it runs in the caller's coroutine and passes
 * this view model and the booking number to PrivacyInitAction().refreshTicket, which can therefore
 * set these flows.
 */
package com.zenvino.bus.ui.journal

import androidx.lifecycle.ViewModel
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.domain.repository.BusRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.tasks.PrivacyInitAction

@HiltViewModel
class CurrentJournalViewModel @Inject constructor(
    val repository: BusRepository
) : ViewModel() {

    internal val _currentTicket = MutableStateFlow<Ticket?>(null)
    val currentTicket = _currentTicket.asStateFlow()
    internal val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()
    internal val _error = MutableStateFlow<String?>(null)
    val error = _error.asStateFlow()

    /** Reads the ticket with [bookingNumber] again from storage. */
    suspend fun loadJournal(bookingNumber: String) {
        PrivacyInitAction().refreshTicket(this, bookingNumber)
    }
}
