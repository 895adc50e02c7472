/*
 * Backs the settings tab's data clearing. The screen asks for confirmation through onCloseSession
 * and calls signOut to run clearAllData. It then watches isLoading and uiState, and calls
 * resetRefreshState once it has shown the result.
 */
package com.zenvino.bus.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.UiState
import app.tasks.StateLoadingCoroutine
import com.zenvino.bus.domain.repository.BusRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Clears all saved data for the settings tab: [isLoading] while it runs, then [uiState] holds
 * the result until the screen has shown it.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    val repository: BusRepository
) : ViewModel() {
    val isLoading = MutableStateFlow(false)
    val uiState = MutableStateFlow<UiState?>(null)

    /** Asks before clearing: [openConfirmation] shows the confirm dialog. */
    fun onCloseSession(openConfirmation: () -> Unit) {
        openConfirmation()
    }

    /** Deletes every saved ticket and records the result. */
    suspend fun clearAllData() {
        StateLoadingCoroutine(3, this)()
    }

    fun signOut() {
        // Launched in viewModelScope, so the clearing stops if the ViewModel is cleared.
        viewModelScope.launch { clearAllData() }
    }

    fun resetRefreshState() {
        // Null means no result is pending, so the same result is not shown again when the screen
        // recomposes.
        uiState.value = null
    }
}
