/*
 * Draws the auto-mirrored back arrow, which flips in right-to-left layouts, with the localized
 * back string as its accessibility label and the app's icon tint.
 */
package app.journal.noteinfo

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ui.theme.AppColors
import com.zenvino.bus.R

object CurrentJournalBackIcon {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back),
            tint = AppColors.iconTint
        )
    }
}
