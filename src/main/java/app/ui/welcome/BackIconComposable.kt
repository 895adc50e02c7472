/*
 * Reusable back-arrow icon as a composable lambda. It is tinted with the app content color and
 * uses the localized back string as its content description, and the auto-mirrored arrow flips in
 * right-to-left layouts.
 */
package app.ui.welcome

import ui.theme.AppColors
import ui.theme.AppTypography
import com.zenvino.bus.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object BackIconComposable : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back),
            tint = AppColors.contentColor
        )
    }
}
