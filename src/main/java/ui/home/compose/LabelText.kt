/*
 * Shows a label as Text in the app's option colour and option text style.
 */
package ui.home.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun LabelText(label: String) {
    Text(text = label, color = AppColors.optionTextColor, style = AppTypography.optionTextStyle)
}
