/*
 * Keeps one shared composable lambda that draws the auto-mirrored back arrow, labelled from a
 * string resource and tinted with the surface colour, for any slot that takes icon content.
 */
package ui.route.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenvino.bus.R
import ui.theme.AppColors

internal object BackArrowLambda {
    val instance: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(id = R.string.arrow_back_default),
            tint = AppColors.surface
        )
    }
}
