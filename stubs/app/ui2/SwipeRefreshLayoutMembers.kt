/*
 * Stand-in for the members of SwipeRefreshLayout (swiperefreshlayout 1.1.0) that its own animation
 * listeners use and that the library keeps private or package-private, and for the listener setter
 * of its package-private CircleImageView. Each one reads, writes or calls the real member through
 * reflection.
 */
package app.ui2

import android.view.animation.Animation
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.lang.reflect.Field

private fun field(name: String): Field =
    SwipeRefreshLayout::class.java.getDeclaredField(name).apply { isAccessible = true }

private val refreshingField by lazy { field("mRefreshing") }
private val progressField by lazy { field("mProgress") }
private val notifyField by lazy { field("mNotify") }
private val listenerField by lazy { field("mListener") }
private val targetOffsetTopField by lazy { field("mCurrentTargetOffsetTop") }
private val circleViewField by lazy { field("mCircleView") }
private val scaleDownAnimationField by lazy { field("mScaleDownAnimation") }
private val resetMethod by lazy {
    SwipeRefreshLayout::class.java.getDeclaredMethod("reset").apply { isAccessible = true }
}
private val setAnimationListenerMethod by lazy {
    Class.forName("androidx.swiperefreshlayout.widget.CircleImageView")
        .getMethod("setAnimationListener", Animation.AnimationListener::class.java)
        .apply { isAccessible = true }
}

/** Whether the layout is refreshing. */
internal val SwipeRefreshLayout.mRefreshing: Boolean get() = refreshingField.getBoolean(this)

/** The spinner drawn in the circle. */
internal val SwipeRefreshLayout.mProgress: CircularProgressDrawable
    get() = progressField.get(this) as CircularProgressDrawable

/** Whether the refresh listener is to be told when refreshing starts. */
internal val SwipeRefreshLayout.mNotify: Boolean get() = notifyField.getBoolean(this)

/** The refresh listener. */
internal val SwipeRefreshLayout.mListener: SwipeRefreshLayout.OnRefreshListener?
    get() = listenerField.get(this) as SwipeRefreshLayout.OnRefreshListener?

/** Current top offset of the circle. */
internal var SwipeRefreshLayout.mCurrentTargetOffsetTop: Int
    get() = targetOffsetTopField.getInt(this)
    set(value) = targetOffsetTopField.setInt(this, value)

/** The circle view that holds the spinner (a CircleImageView). */
internal val SwipeRefreshLayout.mCircleView: ImageView get() = circleViewField.get(this) as ImageView

/** The animation that scales the circle down. */
internal var SwipeRefreshLayout.mScaleDownAnimation: Animation
    get() = scaleDownAnimationField.get(this) as Animation
    set(value) = scaleDownAnimationField.set(this, value)

/** Puts the layout back in its idle state. */
internal fun SwipeRefreshLayout.reset() {
    resetMethod.invoke(this)
}

/** CircleImageView.setAnimationListener: the listener told when the circle's animation runs. */
internal fun ImageView.setAnimationListener(listener: Animation.AnimationListener?) {
    setAnimationListenerMethod.invoke(this, listener)
}
