/*
 * Draws a 24 dp rounded clear icon tinted with the theme's icon color, with the localized clear
 * string as its content description. Its output is identical to FromLocationClearIcon, and it
 * handles no clicks itself.
 */
package ui.home.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenvino.bus.R
import ui.theme.AppColors

@Composable
fun ToLocationClearIcon() {
    val imageVector = Icons.Rounded.Clear
    val contentDescription = stringResource(id = R.string.clear)
    val tint = AppColors.icon
    
    Icon(
        imageVector = imageVector,
        contentDescription = contentDescription,
        modifier = Modifier.size(24.dp),
        tint = tint
    )
}
