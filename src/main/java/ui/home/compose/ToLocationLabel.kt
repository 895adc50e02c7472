/*
 * Shows the app_name_form string resource as gray bodyLarge text, the same resource and styling
 * that FromLocationLabel renders.
 */
package ui.home.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.zenvino.bus.R
import ui.theme.AppTypography

@Composable
fun ToLocationLabel() {
    val textFrom = stringResource(id = R.string.app_name_form)
    val bodyLarge = AppTypography.bodyLarge
    
    Text(
        text = textFrom,
        style = bodyLarge,
        color = Color.Gray
    )
}
