/*
 * Draws the auto-mirrored back arrow for the note screen, labelled with the localized back string
 * and tinted with the app's icon colour.
 */
package app.journal.noteinfo

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ui.theme.AppColors
import com.zenvino.bus.R

object NoteInfoBackIcon {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back),
            tint = AppColors.iconTint
        )
    }
}
