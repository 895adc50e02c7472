/*
 * Draws the add-photo icon in a size that depends on whether any image has been picked.
 */
package app.journal.noteinfo

import com.zenvino.bus.R
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import ui.theme.AppColors

class ImageCountIconLambda(
    private val imageUris: androidx.compose.runtime.MutableState<List<android.net.Uri>>
) : @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override operator fun invoke() {
        // For example, with two picked Uris the icon is 20 dp; with an empty list it grows to 32
        // dp.
        androidx.compose.material3.Icon(
            painter = androidx.compose.ui.res.painterResource(id = R.drawable.ic_add_photo),
            contentDescription = androidx.compose.ui.res.stringResource(id = R.string.add_photo),
            modifier = androidx.compose.ui.Modifier.size(if (imageUris.value.isNotEmpty()) 20.dp else 32.dp),
            tint = AppColors.accentIcon
        )
    }
}
