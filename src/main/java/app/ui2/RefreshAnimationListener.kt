/*
 * Reacts to the end of SwipeRefreshLayout's animations, with animationType choosing the action.
 * Type 0 finishes the move into refreshing position: if the layout is still refreshing, it shows
 * the spinner at full opacity, may start a connection check in the web view activity's scope and
 * records the circle's top offset; if not, it resets the layout. Any other type starts a 150 ms
 * scale-down animation on the circle view.
 */
package app.ui2

import android.view.animation.Animation
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.compat.ConnectionCheckCoroutine
import app.compat.WebViewResultCallback
import kotlinx.coroutines.launch

class RefreshAnimationListener(private val swipeRefreshLayout: SwipeRefreshLayout, private val animationType: Int) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        when (animationType) {
            0 -> startRefreshAnimation(animation)
            else -> showRefreshAnimation(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    private fun startRefreshAnimation(animation: Animation?) {
        with(swipeRefreshLayout) {
            // The refreshing flag is read when the animation ends, so a refresh switched off
            // during the animation resets the layout instead.
            if (mRefreshing) {
                // 255 is full opacity.
                mProgress.alpha = 255
                mProgress.start()
                // The listener is notified only when mNotify is set. A listener that is not a
                // WebViewResultCallback makes the cast throw.
                if (mNotify && this.mListener != null) {
                    // The refresh listener hands the refresh work to the web view activity's scope
                    val activity = (this.mListener as WebViewResultCallback).activity
                    activity.activityScope.launch(block = ConnectionCheckCoroutine(activity, 2))
                }
                // Records where the circle ended up so later offset changes start from it.
                mCurrentTargetOffsetTop = this.mCircleView.top
            } else {
                reset()
            }
        }
    }

    private fun showRefreshAnimation(animation: Animation?) {
        with(swipeRefreshLayout) {
            // A new scale-down animation is built each time. The circle's listener and current
            // animation are cleared first so the new one starts from the current state.
            mScaleDownAnimation = DatePickerButtonLabel(this, 1)
            mScaleDownAnimation.setDuration(150L)
            mCircleView.setAnimationListener(null)
            mCircleView.clearAnimation()
            mCircleView.startAnimation(mScaleDownAnimation)
        }
    }
}
