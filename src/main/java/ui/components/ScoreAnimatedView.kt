/*
 * Draws a score as a ring and a percentage that count up together from 0. ScoreAnimatedView owns
 * the animated value and feeds it each frame to ScoreCircle and the auto-sized text.
 * BigAnimatedScoreView fixes the score at 100 over two seconds at 280dp.
 */
package ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.theme.AppColors
import ui.theme.AppTypography
import java.util.concurrent.TimeUnit

/**
 * Two seconds in milliseconds (2000), as an Int to match the durationMillis parameter.
 */
val ScoreAnimationDurationMillis = TimeUnit.SECONDS.toMillis(2).toInt()
val BigScoreSize = 280.dp
/**
 * Passed on as the ring's stroke width, not as padding.
 */
val BigScoreInnerPadding = 16.dp

@Composable
fun BigAnimatedScoreView(modifier: Modifier = Modifier) =
    ScoreAnimatedView(
        score = 100,
        durationMillis = ScoreAnimationDurationMillis,
        size = BigScoreSize,
        innerPadding = BigScoreInnerPadding,
        modifier = modifier,
    )

@Composable
fun ScoreAnimatedView(
    score: Int,
    durationMillis: Int,
    size: Dp,
    innerPadding: Dp,
    modifier: Modifier = Modifier,
) {
    // The outer Box fills the width, so the ring is centred horizontally.
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // Keyed on score so that a new score resets the shown value to 0 instead of carrying over
        // the old one.
        val animate = remember(score) {
            mutableIntStateOf(0)
        }
        // Shares the score key with the state above, so a changed score cancels the running effect
        // and restarts it from the reset value.
        LaunchedEffect(score) {
            progressAnimator(score, durationMillis, animate)
        }
        // Stacks the text on top of the ring, both centred.
        Box(
            contentAlignment = Alignment.Center
        ) {
            // The ring and the text read the same state, so the arc and the number stay in step.
            ScoreCircle(animate.intValue, size, innerPadding)

            ScoreViewText(animate.intValue, size)
        }
    }
}

@Composable
fun ScoreCircle(score: Int, size: Dp, innerPadding: Dp, modifier: Modifier = Modifier) {
    // Int times Float yields a Float, so nothing is truncated: 100 maps to 360 degrees, 33 to
    // 118.8.
    val sweepAngle = score.times(360.0f).div(100)
    // sweepAngle is handed over as progress, in degrees from 0 to 360.
    BaseCircle(
        size = size,
        strokeWidth = innerPadding,
        progress = sweepAngle,
        trackBrush = SolidColor(AppColors.circleBackground),
        mainBrush = SolidColor(AppColors.scoreHighlight),
        strokeBrush = SolidColor(AppColors.accent),
        modifier = modifier
    )
}


@Composable
fun ScoreViewShortText(score: Int, modifier: Modifier = Modifier) {
    // One line, shrunk by AutoSizeText until it fits the width it is given.
    AutoSizeText(
        text = "${score}%",
        modifier = modifier,
        color = AppColors.scoreHighlight,
        maxLines = 1,
        style = AppTypography.scoreText,
    )
}

@Composable
fun ScoreViewText(score: Int, size: Dp, modifier: Modifier = Modifier) {
    // Caps the text at half the diameter: 280dp gives 140dp.
    ScoreViewShortText(
        modifier = modifier.widthIn(max = (size.value / 2.0).dp),
        score = score
    )
}
