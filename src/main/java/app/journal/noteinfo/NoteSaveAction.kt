/*
 * Saves a ticket's note and images when the note dialog confirms. Two guards stop saves while the
 * dialog is hidden or a save is already running. Each picked Uri is then kept or copied into
 * internal storage. Both values are sent to the repository in viewModelScope, and the local state
 * is updated at once.
 */
package app.journal.noteinfo

import androidx.lifecycle.viewModelScope
import com.zenvino.bus.ui.journal.JournalViewModel
import app.bus.repository.updateTicketImages
import app.bus.repository.updateTicketNote
import kotlinx.coroutines.launch

class NoteSaveAction(
    private val ticket: com.zenvino.bus.domain.Ticket?,
    private val dialogVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val saveInProgress: androidx.compose.runtime.MutableState<Boolean>,
    private val viewModel: JournalViewModel,
    private val imageUris: androidx.compose.runtime.MutableState<List<android.net.Uri>>,
    private val context: android.content.Context,
    private val noteState: androidx.compose.runtime.MutableState<androidx.compose.ui.text.input.TextFieldValue>,
    private val savedNote: androidx.compose.runtime.MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (!dialogVisible.value) {
            return
        }
        // saveInProgress blocks a second save started before this one has cleared the flag.
        if (saveInProgress.value) {
            return
        }
        saveInProgress.value = true
        val t = ticket
        // A null ticket has to release the flag here, or every later save would return at the
        // previous guard.
        if (t == null) {
            saveInProgress.value = false
            return
        }

        val currentUris = imageUris.value
        // Images picked from other apps are copied into internal storage so their URIs stay readable
        val persistedUris = currentUris.mapNotNull { uri ->
            when {
                // File Uris already point at app-readable files, so they are stored unchanged.
                uri.scheme == "file" -> {
                    android.util.Log.d("NoteInfoScreen", "Using existing file URI: $uri")
                    uri.toString()
                }
                uri.scheme == "content" && uri.host == context.packageName + ".fileprovider" -> {
                    android.util.Log.d("NoteInfoScreen", "Keeping FileProvider URI: $uri")
                    uri.toString()
                }
                else -> {
                    val copied = try {
                        val contentResolver = context.contentResolver
                        val inputStream = contentResolver.openInputStream(uri)
                        if (inputStream != null) {
                            val mimeType = contentResolver.getType(uri)
                            // The MIME type picks the extension: for example, "image/png" gives
                            // image_<uuid>.png. An unknown type, or one without a mapping, falls
                            // back to jpg.
                            val extension = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: "jpg"
                            val fileName = "image_" + java.util.UUID.randomUUID() + "." + extension
                            val file = java.io.File(context.filesDir, fileName)
                            android.util.Log.d("NoteInfoScreen", "Copying image to: ${file.absolutePath}")
                            // use closes both streams, also when reading or writing throws.
                            inputStream.use {
                                java.io.FileOutputStream(file).use { outputStream ->
                                    val buffer = ByteArray(8192)
                                    var bytesRead: Int
                                    // read returns -1 at end of stream, so the loop copies every
                                    // chunk of up to 8192 bytes until then.
                                    while (inputStream.read(buffer).also { bytesRead = it } >= 0) {
                                        outputStream.write(buffer, 0, bytesRead)
                                    }
                                }
                            }
                            android.net.Uri.fromFile(file).also {
                                android.util.Log.d("NoteInfoScreen", "Created file URI: $it")
                            }
                        } else {
                            android.util.Log.e("NoteInfoScreen", "Failed to open input stream for URI: $uri")
                            null
                        }
                    } catch (e: Exception) {
                        android.util.Log.e("NoteInfoScreen", "Error copying image to internal storage", e)
                        // A failed copy yields null, and mapNotNull then drops that image from the
                        // saved list instead of aborting the save.
                        null
                    }
                    android.util.Log.d("NoteInfoScreen", "Copied content URI to: $copied")
                    copied?.toString()
                }
            }
        }

        android.util.Log.d("NoteInfoScreen", "Saving image URIs to database: $persistedUris")
        // Kind 2 stores the note text, kind 1 stores the image list
        viewModel.viewModelScope.launch { updateTicketNote(viewModel, t.bookingNumber, noteState.value.text) }
        viewModel.viewModelScope.launch { updateTicketImages(viewModel, t.bookingNumber, persistedUris) }
        val noteSaved = noteState.value.text
        savedNote.value = noteSaved
        dialogVisible.value = false
        saveInProgress.value = false
    }
}
