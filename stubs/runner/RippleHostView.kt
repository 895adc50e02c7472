/*
 * Stand-in for compose material-ripple's RippleHostView (an internal class): the view that draws
 * platform ripples, and its delayed reset of the ripple to the resting state.
 */
package runner

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

/** A view hosting a ripple [ripple] that returns to rest after a press. */
class RippleHostView(context: Context) : View(context) {
    /** The ripple drawn by this view, if one was created. */
    var ripple: Drawable? = null

    /** The posted reset, while one is pending. */
    var resetRippleRunnable: Runnable? = null

    companion object {
        /** The delayed reset: the ripple goes back to its resting (not pressed) state. */
        @JvmStatic
        fun a(view: RippleHostView) {
            view.ripple?.state = IntArray(0)
            view.resetRippleRunnable = null
        }
    }
}
