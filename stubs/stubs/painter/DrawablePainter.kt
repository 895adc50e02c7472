// Stand-in for the drawable painter that DrawableCallback drives: that painter (a Compose Painter
// drawing an android Drawable) is not on the class path, and the state DrawableCallback updates is
// private to it, as are its file-level helpers (the main-thread Handler and a drawable's size).
package stubs.painter

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size

/** Holds the painted [drawable] and the observable state that its invalidations update. */
class DrawablePainter(val drawable: Drawable) {
    /** Invalidation counter: reading it while drawing makes each invalidation redraw. */
    val drawInvalidateTick: MutableState<Int> = mutableStateOf(0)

    /** The drawable's intrinsic size, refreshed on invalidation. */
    val drawableIntrinsicSize: MutableState<Size> = mutableStateOf(drawable.intrinsicSize)
}

/** Handler of the main looper, made on first use. */
val MAIN_HANDLER: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

/** The intrinsic size of a drawable, or Size.Unspecified when it has none (negative width or height). */
val Drawable.intrinsicSize: Size
    get() {
        val width = intrinsicWidth
        val height = intrinsicHeight
        return if (width >= 0 && height >= 0) Size(width.toFloat(), height.toFloat()) else Size.Unspecified
    }
