/*
 * Handles a picked option: it passes the value to onSelect, hides the keyboard if one is given,
 * then clears focus.
 */
package ui.home.compose

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

class SelectItemAction(
    private val onSelect: (String) -> Unit,
    private val value: String,
    private val keyboard: SoftwareKeyboardController?,
    private val focusManager: FocusManager
) : () -> Unit {
    override fun invoke() {
        onSelect(value)
        keyboard?.hide()
        focusManager.clearFocus()
    }
}
