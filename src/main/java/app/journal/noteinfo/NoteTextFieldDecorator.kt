/*
 * Draws the note field's frame: a padded, filled box that holds the editable text and, when
 * nothing is typed, a hint over it. The hint depends only on textState, so it hides as soon as the
 * text gains one character.
 */
package app.journal.noteinfo

import com.zenvino.bus.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import ui.theme.AppColors
import ui.theme.AppTypography

// Decoration box of the note text field; shows a hint while the text is empty
class NoteTextFieldDecorator(private val textState: androidx.compose.runtime.MutableState<androidx.compose.ui.text.input.TextFieldValue>) :
    @androidx.compose.runtime.Composable (@androidx.compose.runtime.Composable () -> Unit) -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke(
        innerTextField: @androidx.compose.runtime.Composable () -> Unit
    ) {
        Box(
            modifier = androidx.compose.ui.Modifier
                .fillMaxSize()
                .background(AppColors.fieldBackground)
                .padding(16.dp),
            contentAlignment = androidx.compose.ui.Alignment.TopStart
        ) {
            // The inner field is drawn first, so the hint, added later to the Box, sits on top of
            // it.
            innerTextField()
            if (textState.value.text.length == 0) {
                val hint = androidx.compose.ui.res.stringResource(id = R.string.note_hint)
                // The hint's own 16 dp padding adds to the box's 16 dp, putting it 32 dp from the
                // edges, while the typed text starts at 16 dp.
                Text(
                    text = hint,
                    style = AppTypography.body.copy(color = AppColors.hintText),
                    modifier = androidx.compose.ui.Modifier.padding(16.dp)
                )
            }
        }
    }
}
