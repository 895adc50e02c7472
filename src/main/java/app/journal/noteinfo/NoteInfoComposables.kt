/*
 * Holds the note screen's dialog button labels as composable RowScope lambdas. Each one is a Text
 * read from string resources when it is composed. The file also holds the click action of the
 * photo dialog's camera button.
 */
package app.journal.noteinfo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.zenvino.bus.R

/** Button texts of the note screen's dialogs. */
object NoteInfoComposables {
    val textButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }
}

/** Labels of the photo source dialog and the camera permission dialog. */
object RouteSelectionBlockLambda {
    val galleryButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.choose_photo)) }
    val permissionButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.allow)) }
    val cameraButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.take_photo)) }
}

/**
 * The photo dialog's camera button: closes the dialog, then runs [launcher] (the permission check
 * that opens the camera). [kind] is the caller's tag for the button and does not change what it
 * does.
 */
class CallMyApplication(
    private val kind: Int,
    private val launcher: CameraPermissionAction,
    private val showRationale: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Clearing the flag first means the dialog's state is already closed when the launcher
        // brings up a prompt or the camera screen.
        showRationale.value = false
        launcher()
    }
}
