package com.zenvino.bus.ui.journal

import androidx.lifecycle.ViewModel
import com.zenvino.bus.domain.repository.BusRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class CurrentJournalViewModel @Inject constructor(
    private val repository: BusRepository
) : ViewModel() {

    /**
     * Null until a ticket is set; loading starts false and error null, so a fresh screen shows
     * neither a spinner nor a message.
     */
    private val mutableCurrentTicket = MutableStateFlow<CurrentTicket?>(null)
    val currentTicket = mutableCurrentTicket.asStateFlow()
    private val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()
    private val mutableError = MutableStateFlow<String?>(null)
    val error = mutableError.asStateFlow()

}
