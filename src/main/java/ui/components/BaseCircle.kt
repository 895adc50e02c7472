/*
 * Draws a circular progress ring on a square canvas: an optional full track, thin outlines along
 * the ring's edges, then the progress arc. BaseCircle computes one ring radius and passes each
 * layer to drawCircleArc, which centers an arc of that radius. Later arcs paint over earlier ones,
 * so the call order sets what stays visible.
 */
package ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun BaseCircle(
    size: Dp,
    strokeWidth: Dp,
    progress: Float,
    mainBrush: SolidColor,
    strokeBrush: SolidColor,
    modifier: Modifier,
    trackBrush: Brush? = null
) {
    Canvas(
        modifier = modifier.size(size)
    ) {
        // This radius runs to the middle of the stroke, so half the stroke is subtracted to keep
        // the outer edge inside the canvas; with a 100px canvas and a 10px stroke it is 45, and
        // the outer edge lands at 50.
        val innerCircleRadius = (this.size.minDimension / 2) - (strokeWidth.toPx() / 2)

        trackBrush?.let {
            drawCircleArc(this, it, 360f, strokeWidth.toPx(), innerCircleRadius, this.size.minDimension)
        }

        // Thin outlines along the inner and outer edges of the ring
        drawCircleArc(this, strokeBrush, 360f, 1.dp.toPx(), innerCircleRadius - (strokeWidth.toPx() / 2), this.size.minDimension)
        drawCircleArc(this, strokeBrush, 360f, 1.dp.toPx(), innerCircleRadius + (strokeWidth.toPx() / 2), this.size.minDimension)

        // progress is used directly as the sweep in degrees, so 360f fills the ring.
        drawCircleArc(this, mainBrush, progress, strokeWidth.toPx(), innerCircleRadius, this.size.minDimension)
    }
}

// Draws a round-capped arc starting at the bottom (90 degrees), centered in a square of canvasSize
fun drawCircleArc(
    drawScope: DrawScope,
    brush: Brush,
    sweepAngle: Float,
    strokeWidth: Float,
    innerCircleRadius: Float,
    canvasSize: Float
) {
    val stroke = Stroke(width = strokeWidth, cap = StrokeCap.Round)
    val arcSize = Size(innerCircleRadius * 2, innerCircleRadius * 2)
    // With canvasSize 100 and radius 45, topLeft is 5 on both axes, centering the arc.
    val topLeft = (canvasSize - (innerCircleRadius * 2)) / 2
    drawScope.drawArc(
        brush = brush,
        startAngle = 90f,
        sweepAngle = sweepAngle,
        useCenter = false,
        topLeft = Offset(topLeft, topLeft),
        size = arcSize,
        style = stroke
    )
}
