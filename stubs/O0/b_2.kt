// Stand-in for the drawable painter merged into O0.b_2: that painter (a Compose Painter drawing an
// android Drawable) is not on the class path, and the state DrawableCallback updates is private to it.
package O0

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size

/** Holds the painted drawable [c] and the observable state that its invalidations update. */
class b_2(val c: Drawable) {
    /** Invalidation counter: reading it while drawing makes each invalidation redraw. */
    val d: MutableState<Int> = mutableStateOf(0)

    /** The drawable's intrinsic size, refreshed on invalidation. */
    val e: MutableState<Size> = mutableStateOf(d_2.a(c))
}
