/*
 * Runs camera capture only once the CAMERA permission is held. A mode-0 instance wraps a second
 * instance as next and forwards to it only when the permission is granted; otherwise it sets its
 * Boolean state to true. The second instance creates the image file, stores its Uri in state and
 * then launches the camera on it.
 */
package app.journal.noteinfo

class CameraPermissionAction(
    private val context: android.content.Context,
    private val next: Any,
    private val state: androidx.compose.runtime.MutableState<*>,
    private val mode: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (mode) {
            // Mode 0 checks the camera permission before running the capture action,
            // any other mode creates the target file and launches the camera
            0 -> {
                // Any result other than PERMISSION_GRANTED counts as denied, and next is never run
                // then. The cast means next must be a CameraPermissionAction, or the call throws.
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    (next as CameraPermissionAction).invoke()
                } else {
                    (state as androidx.compose.runtime.MutableState<Boolean>).value = true
                    Unit
                }
            }
            else -> {
                try {
                    // The authority is the package name plus .fileprovider, the same value
                    // NoteSaveAction tests for, so Uris made here are kept as they are rather than
                    // copied.
                    val uri = androidx.core.content.FileProvider.getUriForFile(
                        context,
                        context.packageName + ".fileprovider",
                        java.io.File.createTempFile("camera_" + java.util.UUID.randomUUID(), ".jpg", context.filesDir)
                    )
                    (state as androidx.compose.runtime.MutableState<android.net.Uri>).value = uri
                    (next as androidx.activity.result.ActivityResultLauncher<android.net.Uri>).launch(uri)
                    Unit
                } catch (e: Exception) {
                    android.util.Log.e("NoteInfoScreen", "Error launching camera", e)
                }
            }
        }
    }
}
