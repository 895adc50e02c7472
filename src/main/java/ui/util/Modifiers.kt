/*
 * Adds a tap handler to a Compose element; composed remembers one interaction source per element,
 * and a null indication draws no ripple.
 */
package ui.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/** Runs [onTap] when the element is tapped, without a ripple. */
fun Modifier.onTap(onTap: () -> Unit): Modifier = composed {
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onTap)
}
