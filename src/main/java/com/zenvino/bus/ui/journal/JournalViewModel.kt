/*
 * Keeps the ticket list, plus loading and error values, as StateFlows and fills them through
 * StateLoadingCoroutine in mode 1, which is given this view model. init starts the first load as
 * soon as the view model is created.
 */
package com.zenvino.bus.ui.journal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tasks.StateLoadingCoroutine
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.domain.repository.BusRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class JournalViewModel @Inject constructor(
    val repository: BusRepository
) : ViewModel() {

    internal val mutableTickets = MutableStateFlow<List<Ticket>>(emptyList())
    val tickets = mutableTickets.asStateFlow()
    internal val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()
    internal val mutableError = MutableStateFlow<String?>(null)
    val error = mutableError.asStateFlow()

    init {
        loadJournal()
    }

    fun loadJournal() {
        with(viewModelScope) {
            launch {
                // Each call launches a new coroutine without cancelling earlier ones, so loads can
                // overlap. All of them end when viewModelScope is cancelled.
                StateLoadingCoroutine(1, this@JournalViewModel)()
            }
        }
    }
}
