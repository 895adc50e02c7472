/*
 * Sets dirtyState to true when the edited text or the attached images differ from the saved
 * ticket, and to false when both match.
 */
package app.journal.noteinfo

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.zenvino.bus.domain.Ticket

// Отмечает заметку изменённой, если текст или изображения отличаются от сохранённого билета
class TicketChangeCheck(private val ticket: Ticket?, private val textState: MutableState<TextFieldValue>, private val originalTextState: MutableState<String>, private val imagesState: MutableState<List<Uri>>, private val dirtyState: MutableState<Boolean>) {
    suspend operator fun invoke() {
        val textSame = textState.value.text == originalTextState.value

        val currentImageStrings = imagesState.value.map { it.toString() }
        // A null ticket counts as having no images, so any attached image marks the note as
        // changed.
        val origImageSet = ticket?.imageUrl ?: emptyList()
        // Order is ignored. Equal size plus mutual containment also treats [a, a, b] and [a, b, b]
        // as equal.
        val imagesSame =
            (currentImageStrings.size == origImageSet.size) && currentImageStrings.containsAll(origImageSet) && origImageSet.containsAll(currentImageStrings)

        dirtyState.value = !(textSame && imagesSame)
    }

}
