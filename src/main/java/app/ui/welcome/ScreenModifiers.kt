/*
 * Adds system-bar insets to a given modifier: the outer variant pads for the status bar, the inner
 * one for the navigation bar.
 */
package app.ui.welcome

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier

/** Keeps a screen's content clear of the system bars. */
object ScreenModifiers {
    fun outerScreenModifier(modifier: Modifier): Modifier = modifier.statusBarsPadding()

    fun innerScreenModifier(modifier: Modifier): Modifier = modifier.navigationBarsPadding()
}
