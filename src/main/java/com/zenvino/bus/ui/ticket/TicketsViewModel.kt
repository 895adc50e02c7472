/*
 * Loads the saved tickets when the ViewModel is created and exposes loading, error, raw tickets
 * and display groups as state flows. toItems splits a list by comparing each departure with the
 * current time.
 */
package com.zenvino.bus.ui.ticket

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tasks.StateLoadingCoroutine
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.domain.repository.BusRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ticket.ui.CompletedTickets
import ticket.ui.DisplayItem
import ticket.ui.FutureTickets

/**
 * The tickets tab: all saved tickets, shown as the coming ones followed by the completed ones.
 */
@HiltViewModel
class TicketsViewModel @Inject constructor(
    val repository: BusRepository
) : ViewModel() {
    val loading = MutableStateFlow(false)
    val errorMessage = MutableStateFlow<String?>(null)
    val mutableTickets = MutableStateFlow<List<Ticket>>(emptyList())
    val uiList = MutableStateFlow<List<DisplayItem>>(emptyList())

    init {
        loadTickets()
    }

    fun loadTickets() {
        viewModelScope.launch { StateLoadingCoroutine(4, this@TicketsViewModel)() }
    }

    /**
     * A ticket is coming until its departure (date dd.MM.yyyy and time HH:mm) has passed; a
     * group is left out when it has no tickets.
     */
    fun toItems(tickets: List<Ticket>, now: Long = System.currentTimeMillis()): List<DisplayItem> {
        // The formatter is built on every call, so no instance is shared between threads.
        // Locale.US keeps parsing independent of the device locale, while the device's default
        // time zone still applies.
        val format = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US)
        val (future, completed) = tickets.partition { ticket ->
            val departure = runCatching { format.parse("${ticket.date} ${ticket.departure}") }.getOrNull()
            // A departure that cannot be parsed, or one equal to now, counts as coming. For
            // example, with now at 12:00, a 12:00 ticket is coming and an 11:59 ticket is
            // completed.
            departure == null || departure.time >= now
        }
        // partition keeps the input order inside each group.
        return buildList {
            if (future.isNotEmpty()) add(FutureTickets(future))
            if (completed.isNotEmpty()) add(CompletedTickets(completed))
        }
    }
}
