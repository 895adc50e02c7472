/*
 * Stand-in for a private method of material's CarouselLayoutManager under the short name the code uses: j0 is
 * refreshKeylineState (the keylines are dropped and a new layout computes them), called through
 * reflection because it is private.
 */
package runner

import com.google.android.material.carousel.CarouselLayoutManager
import java.lang.reflect.Method

private val refreshKeylineState: Method by lazy {
    CarouselLayoutManager::class.java.getDeclaredMethod("refreshKeylineState").apply { isAccessible = true }
}

/** CarouselLayoutManager.refreshKeylineState under the short name the code uses. */
fun CarouselLayoutManager.j0() {
    refreshKeylineState.invoke(this)
}
