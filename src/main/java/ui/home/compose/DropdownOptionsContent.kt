/*
 * Renders one dropdown menu item per entry in the options state, labelled with LabelText, and
 * gives each its own SelectItemAction bound to that option.
 */
package ui.home.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

@Composable
fun ColumnScope.DropdownOptionsContent(
    options: MutableState<List<String>>,
    onSelect: (String) -> Unit,
    keyboard: SoftwareKeyboardController?,
    focusManager: FocusManager
) {
    for (option in options.value) {
        DropdownMenuItem(
            text = { LabelText(option) },
            onClick = SelectItemAction(
                onSelect = onSelect,
                value = option,
                keyboard = keyboard,
                focusManager = focusManager
            )
        )
    }
}
