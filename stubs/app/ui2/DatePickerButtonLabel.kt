/*
 * Stand-in for the anonymous Animation classes SwipeRefreshLayout builds for its progress circle,
 * held under this name here (anonymous classes are not public). Kind 1, the one the
 * code builds, scales the circle down from full size to nothing.
 */
package app.ui2

import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class DatePickerButtonLabel(private val layout: SwipeRefreshLayout, private val kind: Int) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Other kinds do nothing here, unlike the library's moving and fading animations.
        if (kind == 1) {
            val scale = 1f - interpolatedTime
            layout.mCircleView.scaleX = scale
            layout.mCircleView.scaleY = scale
        }
    }
}
