/*
 * Packs a city dropdown's close behaviour into a plain () -> Unit that can be passed wherever a
 * click or dismiss handler is expected. It writes to state objects that the field owns.
 */
package ui.home.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Closes a city field's dropdown: collapses it, drops its options, hides the keyboard and clears
 * the focus. [kind] is the caller's tag for the field and does not change what it does.
 */
class DropdownDismissAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val expandedState: MutableState<Boolean>,
    private val optionsState: MutableState<List<String>>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
        // Clearing the options as well as collapsing the list means a reopened dropdown shows
        // nothing stale until new options are set.
        optionsState.value = emptyList()
        // The keyboard controller may be null; in that case only the focus is cleared.
        keyboardController?.hide()
        focusManager.clearFocus()
    }
}
