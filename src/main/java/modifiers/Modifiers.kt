package modifiers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier

/** Runs [onClick] when the element is tapped. */
fun Modifier.withClick(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/** Keeps a screen's content clear of the status and navigation bars. */
fun Modifier.screenContainer(): Modifier = safeDrawingPadding()

/** Runs [onClick] when the item is tapped. */
fun Modifier.clickableItem(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/** Keeps a screen clear of the status bar. */
fun Modifier.screenInsets(): Modifier = statusBarsPadding()

/** Keeps a screen clear of the navigation bar. */
fun Modifier.screenEdgeInsets(): Modifier = navigationBarsPadding()
