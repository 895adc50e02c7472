/*
 * Renders the orange settings button; a click calls onCloseSession on the view model with a
 * callback that sets showConfirmDialog to true.
 */
package app.settings

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import ui.theme.AppColors
import com.zenvino.bus.ui.settings.SettingsViewModel

/**
 * Orange call-to-action button that triggers the confirmation dialog.
 */
@Composable
@Suppress("FunctionName")
internal fun SettingsButtonContent(
    vm: SettingsViewModel,
    showConfirmDialog: MutableState<Boolean>
) {
    // Disabled colors are the same orange and white at 60% alpha, and the label content comes from
    // the shared RouteSelectionBlockLambda.content.
    Button(
        onClick = { vm.onCloseSession { showConfirmDialog.value = true } },
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.NewOrange,
            contentColor = Color.White,
            disabledContainerColor = AppColors.NewOrange.copy(alpha = 0.6f),
            disabledContentColor = Color.White.copy(alpha = 0.6f)
        ),
        content = RouteSelectionBlockLambda.content
    )
}
