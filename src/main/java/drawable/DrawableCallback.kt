package drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import O0.b_2
import O0.d_2

/**
 * kind selects the role of target: 0 forwards to a DatePickerButtonLabel, any other value treats
 * target as b_2 and posts through the Handler held in d_2.a.
 */
class DrawableCallback(val target: Any, val kind: Int) : Drawable.Callback {
    override fun invalidateDrawable(who: Drawable) {
        when (kind) {
            0 -> (target as DatePickerButtonLabel).invalidateSelf()
            else -> {
                val vectorComponent = target as b_2
                val mLayoutInvalidation = vectorComponent.d
                // The counter grows on every call, so each invalidation changes d even when
                // nothing else does.
                mLayoutInvalidation.value = (mLayoutInvalidation.value as Number).toInt() + 1
                vectorComponent.e.value = d_2.a(vectorComponent.c)
            }
        }
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        when (kind) {
            0 -> (target as DatePickerButtonLabel).scheduleSelf(what, `when`)
            else -> (d_2.a.value as Handler).postAtTime(what, `when`)
        }
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        when (kind) {
            0 -> (target as DatePickerButtonLabel).unscheduleSelf(what)
            else -> (d_2.a.value as Handler).removeCallbacks(what)
        }
    }
}
