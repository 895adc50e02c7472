/*
 * Clears suggestions and hides the keyboard once the field has lost focus.
 */
package ui.home.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

class KeyboardHideJob(
    private val keyboard: SoftwareKeyboardController?,
    private val isFocused: State<Boolean>,
    private val suggestions: MutableState<List<String>>
) {
    suspend fun run() {
        if (isFocused.value) return
        // Focus is checked again after the 100 ms wait, so focus regained in that time keeps
        // suggestions and keyboard.
        delay(100)
        if (!isFocused.value) {
            suggestions.value = emptyList()
            keyboard?.hide()
        }
    }
}
