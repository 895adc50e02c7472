package ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

/**
 * A MeasurePolicy used to allow BasicAutoSizeText to detect the width constraints.
 * On every measure the max width is written to its state, triggering
 * another composition when it changes.
 */
class AutoSizeMeasurePolicy(
    val constraintsState: MutableState<Constraints>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Only the max width is kept, so height changes leave the state equal and don't start
        // another shrink pass.
        constraintsState.value = Constraints(maxWidth = constraints.maxWidth)

        // Expects exactly one child. It is measured with the incoming constraints, not the stored
        // ones.
        val placeable = measurables[0].measure(constraints)
        return layout(placeable.measuredWidth, placeable.measuredHeight) {
            placeable.placeRelative(0, 0)
        }
    }
}
