/*
 * Draws one of two buttons as a composable lambda. A kind of 0 gives a TextButton and any other
 * value gives an OutlinedButton, each with fixed content. Both click handlers are StateResetAction
 * objects over the same openDialog state and differ only in the number passed.
 */
package app.journal.noteinfo

import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ui.home.compose.StateResetAction
import app.settings.SettingsComposables

class ActionButtonLambda(
    private val openDialog: MutableState<Boolean>,
    private val kind: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        when (kind) {
            0 -> {

                // remember has no keys, so the action keeps the openDialog captured on first
                // composition even if a different state is passed later.
                TextButton(
                    onClick = remember { StateResetAction(openDialog, 1) },
                    content = NoteInfoComposables.textButtonContent
                )

            }

            else -> {

                OutlinedButton(
                    onClick = remember { StateResetAction(openDialog, 7) },
                    content = SettingsComposables.outlinedButtonContent
                )

            }
        }
    }
}
