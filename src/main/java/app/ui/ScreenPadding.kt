package app.ui

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier

/** Keeps a screen clear of the status bar. */
fun Modifier.outerScreenPadding(): Modifier = statusBarsPadding()

/** Keeps a screen clear of the navigation bar. */
fun Modifier.innerScreenPadding(): Modifier = navigationBarsPadding()
