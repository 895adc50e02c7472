/*
 * Renders one of two dialog buttons, chosen by kind, that share a single String launcher and a
 * rationale flag. Each click first clears showRationale and then calls launch with either a MIME
 * filter or a permission name.
 */
package app.journal.noteinfo

class NoteInfoButtonsLambda(
    private val launcher: androidx.activity.result.ActivityResultLauncher<String>,
    private val showRationale: androidx.compose.runtime.MutableState<Boolean>,
    private val kind: Int
) : @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override operator fun invoke() {
        when (kind) {
            // Kind 0 opens the image picker, any other kind requests the camera permission
            0 -> {
                androidx.compose.material3.TextButton(
                    onClick = {
                        showRationale.value = false
                        launcher.launch("image/*")
                    },
                    content = RouteSelectionBlockLambda.galleryButtonContent
                )
            }
            else -> {
                // Here the same launcher gets the CAMERA permission name instead of a MIME filter.
                androidx.compose.material3.TextButton(
                    onClick = {
                        showRationale.value = false
                        launcher.launch(android.Manifest.permission.CAMERA)
                    },
                    content = RouteSelectionBlockLambda.permissionButtonContent
                )
            }
        }
    }
}
