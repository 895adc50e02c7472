package drawable

import android.graphics.drawable.Drawable
import stubs.painter.DrawablePainter
import stubs.painter.MAIN_HANDLER
import stubs.painter.intrinsicSize

/**
 * kind selects the role of target: 0 forwards to a wrapping Drawable, any other value treats target
 * as a DrawablePainter and posts through MAIN_HANDLER.
 */
class DrawableCallback(val target: Any, val kind: Int) : Drawable.Callback {
    override fun invalidateDrawable(who: Drawable) {
        when (kind) {
            0 -> (target as Drawable).invalidateSelf()
            else -> {
                val painter = target as DrawablePainter
                val invalidateTick = painter.drawInvalidateTick
                // The counter grows on every call, so each invalidation changes the tick even when
                // nothing else does.
                invalidateTick.value += 1
                painter.drawableIntrinsicSize.value = painter.drawable.intrinsicSize
            }
        }
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        when (kind) {
            0 -> (target as Drawable).scheduleSelf(what, `when`)
            else -> MAIN_HANDLER.value.postAtTime(what, `when`)
        }
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        when (kind) {
            0 -> (target as Drawable).unscheduleSelf(what)
            else -> MAIN_HANDLER.value.removeCallbacks(what)
        }
    }
}
