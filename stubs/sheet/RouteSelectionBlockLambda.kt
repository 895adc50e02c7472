/*
 * Stand-in for SideSheetBehavior's state settling tracker in material (a private inner class): it
 * keeps posting a settle step on the sheet view until the sheet reaches its target state.
 */
package sheet

import android.view.View
import androidx.core.view.ViewCompat
import app.compat.TaskRunnable

/** Drives [behavior]'s sheet [view] toward [targetState], one animation frame at a time. */
class RouteSelectionBlockLambda(val behavior: Any, private val view: View) {
    /** Whether a settle step is posted and has not run yet. */
    var posted = false

    /** The state the sheet is settling to. */
    var targetState = 0

    /** Settles toward [state], posting the next step unless one is already posted. */
    fun continueSettlingToState(state: Int) {
        // Material's tracker stops here when its weakly held view is gone; this one never does.
        targetState = state
        if (!posted) {
            ViewCompat.postOnAnimation(view, TaskRunnable(this, 13))
            posted = true
        }
    }
}
