/*
 * Wraps closing a dialog as a plain () -> Unit handler that only sets the shared open flag to
 * false.
 */
package ui.home.compose

import androidx.compose.runtime.MutableState

/**
 * Closes a dialog: sets [openDialog] to false. [code] is the caller's tag for the button and does
 * not change what it does.
 */
class StateResetAction(private val openDialog: MutableState<Boolean>, private val code: Int) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
    }
}
