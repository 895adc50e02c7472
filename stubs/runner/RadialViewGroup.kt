/*
 * Stand-in for material's timepicker RadialViewGroup (a package-private class): a ConstraintLayout
 * that places its children on a circle around its first child.
 */
package runner

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** Lays its children after the first out evenly on a circle of [radius] around the first child. */
class RadialViewGroup(context: Context) : ConstraintLayout(context) {
    /** Distance of the children from the centre child, in pixels. */
    var radius = 0

    /** Updates every child's circle constraint (the layout-parameter update the group posts). */
    fun g() {
        if (childCount < 2) {
            return
        }
        // Material's RadialViewGroup centres on the child with id circle_center, not on whichever
        // child comes first.
        val center = getChildAt(0)
        if (center.id == View.NO_ID) {
            center.id = View.generateViewId()
        }
        val count = childCount - 1
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            val params = child.layoutParams as? LayoutParams ?: continue
            params.circleConstraint = center.id
            params.circleRadius = radius
            params.circleAngle = (i - 1) * 360f / count
            child.layoutParams = params
        }
    }
}
