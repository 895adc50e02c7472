package app.settings

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import com.zenvino.bus.ui.settings.SettingsViewModel

/**
 * Shows the result of the last settings action in the Snackbar and clears it afterwards.
 */
@Suppress("FunctionName")
internal suspend fun SettingsEffectCoroutine(
    state: State<UiState?>,
    snackbarHostState: SnackbarHostState,
    successMessage: String,
    vm: SettingsViewModel
) {
    // Only success and error produce a snackbar. Null or any other state leaves everything
    // unchanged.
    when (val current = state.value) {
        is UiState.Success -> {
            snackbarHostState.showSnackbar(successMessage)
            // Cleared only after showSnackbar returns when the snackbar is dismissed, so the same
            // result is not shown twice.
            vm.uiState.value = null
        }
        is ErrorState -> {
            snackbarHostState.showSnackbar("Error: ${current.message}")
            vm.uiState.value = null
        }
        else -> {}
    }
}
