/*
 * Gives every main action the same look: a 52.dp tall button with 14.dp rounded corners and its
 * label in 16.sp semibold. The caller supplies only the text, the click handler, an optional
 * modifier and the enabled flag.
 */
package ui.components2

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.theme.AppColors

/** The app's main action button: white text on the accent colour, greyed out when disabled. */
@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // The height is chained after the caller's modifier, so callers normally pass only width, such
    // as fillMaxWidth. When disabled, the button uses the same grey as taken seats, with
    // surface-coloured text.
    Button(
        onClick = onClick,
        modifier = modifier.height(52.dp),
        enabled = enabled,
        shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.accent,
            contentColor = AppColors.onPrimary,
            disabledContainerColor = AppColors.reserved,
            disabledContentColor = AppColors.surface
        )
    ) {
        // The label is a single Text, so the caller's string is shown as given.
        Text(text = text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}
