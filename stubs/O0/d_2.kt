// Stand-in for the file-level helpers of the drawable painter merged into O0.d_2 (private there, and
// the painter is not on the class path): the main-thread Handler and a drawable's intrinsic size.
package O0

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size

object d_2 {
    /** Handler of the main looper, made on first use. */
    val a: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    /** The intrinsic size of [drawable], or Size.Unspecified when it has none (negative width or height). */
    fun a(drawable: Drawable): Size {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        return if (width >= 0 && height >= 0) Size(width.toFloat(), height.toFloat()) else Size.Unspecified
    }
}
