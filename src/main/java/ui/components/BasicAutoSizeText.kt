package ui.components

import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref

/**
 * This composable shrinks the font size of [textStyle] until [text] fits the layout constraints
 * and then draws [text]. It is assumed that the [maxFontSize] is less than the [textStyle]'s
 * font size, as the text is meant to be shrunk, not grown.
 *
 * @param text the text to be displayed, styled by [textStyle]
 * @param modifier the [Modifier] for the text
 * @param textStyle the style to be applied to the text. The [TextUnitType] must be
 * [TextUnitType.Em] or [TextUnitType.Sp]
 * @param maxFontSize the maximum font size constraint. Unspecified by default.
 * @param onTextLayout callback that is executed when a new text layout is calculated. A
 * [TextLayoutResult] object that callback provides contains paragraph information, size of the
 * text, baselines and other details. The callback can be used to add additional decoration or
 * functionality to the text. For example, to draw selection around the text.
 * @param overflow how visual overflow should be handled.
 * @param softWrap whether the text should break at soft line breaks. If false, the glyphs in the
 * text will be positioned as if there was unlimited horizontal space. If [softWrap] is false,
 * [overflow] and TextAlign may have unexpected effects.
 * @param maxLines An optional maximum number of lines for the text to span, wrapping if
 * necessary. If the text exceeds the given number of lines, it will be truncated according to
 * [overflow] and [softWrap]. It must be greater than zero.
 * @param minLines The minimum height in terms of minimum number of visible lines. It is required
 * that 1 <= [minLines] <= [maxLines]. It is not used when shrinking the font size.
 * @param inlineContent a map storing composables that replaces certain ranges of the text, used
 * to insert composables into text layout. Check [InlineTextContent] for more information.
 * @param scaleLineHeight whether the line height is scaled by the same factor as the font size.
 * False by default.
 */
@Suppress("UNUSED_EXPRESSION")
@Composable
fun BasicAutoSizeText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    textStyle: TextStyle,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    overflow : TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    maxFontSize: TextUnit = TextUnit.Unspecified,
    scaleLineHeight: Boolean = false,
) {
    // Obtain the text constraints from layout when the text is being drawn
    val constraintsState = remember { mutableStateOf(Constraints()) }
    // Reading the state here subscribes this composable to it. Until the first measure, maxWidth
    // is Constraints.Infinity, so the first composition fits against unbounded width.
    val constraints = constraintsState.value

    val textMeasurer = rememberTextMeasurer()
    // TextUnit comparison requires both values to have the same specified type, so mixing sp with
    // em, or an unspecified style size, throws here.
    val maxFontSizeOrTextStyle: TextUnit =
        if (maxFontSize.isSpecified && maxFontSize < textStyle.fontSize) {
            maxFontSize
        } else {
            textStyle.fontSize
        }
    // calculate the new style based on font, maxFontSize, maxLines, and constraints
    val style = remember(scaleLineHeight, text, maxFontSizeOrTextStyle, maxLines, textStyle, constraints) {
        // Ref holders let performShrink hand replacement styles back through its arguments.
        val currentFontSize = Ref.ObjectRef<TextStyle>()
        currentFontSize.element = textStyle
        val newTextStyle = Ref.ObjectRef<TextStyle>()
        newTextStyle.element = textStyle

        // Perform shrinking: a rough pass in steps of 1.sp, then, if that pass changed
        // the font size, a finer pass in steps of 0.1.sp for a tighter fit
        performShrink(
                currentFontSize = currentFontSize,
                minimalFontSize = maxFontSize,
                newTextStyle = newTextStyle,
                initialStyle = textStyle,
                textMeasurer = textMeasurer,
                text = text,
                maxLines = maxLines,
                constraints = constraints,
                reduceUnit = 1.sp,)

        // The finer pass runs only when the rough pass changed the size.
        if(newTextStyle.element.fontSize != currentFontSize.element.fontSize) {

            // The finer pass starts from the rough result instead of the original style.
            currentFontSize.element = newTextStyle.element
            performShrink(
                    currentFontSize = currentFontSize,
                    minimalFontSize = maxFontSize,
                    newTextStyle = newTextStyle,
                    initialStyle = textStyle,
                    textMeasurer = textMeasurer,
                    text = text,
                    maxLines = maxLines,
                    constraints = constraints,
                    reduceUnit = .1.sp,)
        }

        // Scale the line height by the same factor as the font size
        if (scaleLineHeight && currentFontSize.element.fontSize != textStyle.fontSize) {
            val newLineHeight =
                if (textStyle.lineHeight.isSpecified) {
                    // Ratio of the final to the original font size. For example, 20sp shrunk to
                    // 15sp gives 0.75, so a 24sp line height becomes 18sp. An unspecified line
                    // height is kept as is.
                    val lineHeightScale = currentFontSize.element.fontSize.value / textStyle.fontSize.value
                    (textStyle.lineHeight * lineHeightScale)
                } else textStyle.lineHeight
            currentFontSize.element.copy(lineHeight = newLineHeight)
        } else currentFontSize.element
    }

    // Remembered once, so the policy always writes to the same state instance that this composable
    // reads.
    val measurePolicy = remember { AutoSizeMeasurePolicy(constraintsState) }
    // The single BasicText child matches the policy's measurables[0].
    Layout(
            content = {
                BasicText(
                        text = text,
                        style = style,
                        onTextLayout = onTextLayout,
                        overflow = overflow,
                        softWrap = softWrap,
                        maxLines = maxLines,
                        minLines = minLines,
                        inlineContent = inlineContent,
                )
            },
            modifier = modifier,
            measurePolicy = measurePolicy
    )
}
