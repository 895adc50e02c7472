package ui.modifier

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import ui.theme.AppColors

/** The journal's background: the app's primary colour fading into the screen background. */
fun Modifier.backgroundByGradient(): Modifier =
    background(Brush.verticalGradient(listOf(AppColors.primary, AppColors.background)))

/** Keeps a screen clear of the system bars. */
fun Modifier.screenPadding(): Modifier = safeDrawingPadding()
