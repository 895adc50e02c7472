/*
 * Keeps the settings screen's button labels as composable RowScope lambdas; each renders one Text
 * looked up from string resources when it is composed.
 */
package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenvino.bus.R

/** Button texts of the settings screen. */
object SettingsComposables {
    val outlinedButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }
}

/** Text of the clear-data button. */
object RouteSelectionBlockLambda {
    val content: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.sign_out)) }
}
