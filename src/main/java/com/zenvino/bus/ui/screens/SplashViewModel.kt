/*
 * Holds the splash screen's one question, whether tickets are saved, and starts answering it as
 * soon as the ViewModel is created.
 */
package com.zenvino.bus.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tasks.StateLoadingCoroutine
import com.zenvino.bus.domain.repository.BusRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Finds out whether tickets are saved: [hasTickets] stays null until it is known, then true when
 * there are saved tickets (the splash goes home) and false when there are none (welcome).
 */
@HiltViewModel
class SplashViewModel @Inject constructor(
    val repository: BusRepository
) : ViewModel() {
    val hasTickets = MutableStateFlow<Boolean?>(null)

    init {
        // Launched in viewModelScope, so the load is cancelled if the ViewModel is cleared before
        // it finishes.
        viewModelScope.launch { StateLoadingCoroutine(2, this@SplashViewModel)() }
    }
}
