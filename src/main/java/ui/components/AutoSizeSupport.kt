/*
 * Supports auto-sized text and a counting animation. performShrink steps a font size down by
 * measuring, AutoSizeText folds the colour into the style, and progressAnimator drives an Int
 * state from 0 to a target.
 */
package ui.components

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Shrinks [currentFontSize] by [reduceUnit] while [text] overflows [maxLines] lines of the width of
 * [constraints], never below [minimalFontSize] when it is specified. [newTextStyle] ends as the last
 * size that still overflowed, and [currentFontSize] as the first that fits (or the smallest tried).
 */
internal fun performShrink(
    currentFontSize: Ref.ObjectRef<TextStyle>,
    minimalFontSize: TextUnit,
    newTextStyle: Ref.ObjectRef<TextStyle>,
    initialStyle: TextStyle,
    textMeasurer: TextMeasurer,
    text: AnnotatedString,
    maxLines: Int,
    constraints: Constraints,
    reduceUnit: TextUnit,
) {
    fun overflows(style: TextStyle): Boolean {
        // Only the maximum width is passed, so height is unbounded and overflow is judged by line
        // count and visual overflow alone.
        val result = textMeasurer.measure(text, style, maxLines = maxLines, constraints = Constraints(maxWidth = constraints.maxWidth))
        return result.hasVisualOverflow || result.lineCount > maxLines
    }
    while (overflows(currentFontSize.element)) {
        // Works on the raw number; for example, 24 with a reduce unit of 2 gives 22.
        val smaller = currentFontSize.element.fontSize.value - reduceUnit.value
        // Stops before reaching zero or going under the minimum. For example, with a minimum of
        // 12, an overflowing 13 minus 2 gives 11, so 13 stays as the result.
        if (smaller <= 0f || (minimalFontSize.isSpecified && smaller < minimalFontSize.value)) return
        newTextStyle.element = currentFontSize.element
        // Each step starts from initialStyle, so only the font size changes and its unit type is
        // kept.
        currentFontSize.element = initialStyle.copy(fontSize = TextUnit(smaller, currentFontSize.element.fontSize.type))
    }
}

/** [text] in [style] and [color], shrunk until it fits its width and [maxLines]. */
@Composable
fun AutoSizeText(text: String, modifier: Modifier, color: Color, maxLines: Int, style: TextStyle) {
    BasicAutoSizeText(AnnotatedString(text), modifier, textStyle = style.copy(color = color), maxLines = maxLines)
}

/** Counts [state] up from 0 to [score] over [durationMillis]. */
suspend fun progressAnimator(score: Int, durationMillis: Int, state: MutableIntState) {
    // Suspends until the animation ends. Rounding makes the state move in whole numbers; for
    // example, 99.6 shows as 100.
    animate(0f, score.toFloat(), animationSpec = tween(durationMillis)) { value, _ ->
        state.intValue = value.roundToInt()
    }
}
