/*
 * Stand-in for a private method of material's CarouselLayoutManager under its compiled name: j0 is
 * refreshKeylineState (the keylines are dropped and a new layout computes them), called through
 * reflection because it is private.
 */
package runner

import com.google.android.material.carousel.CarouselLayoutManager
import java.lang.reflect.Method

private val refreshKeylineState: Method by lazy {
    CarouselLayoutManager::class.java.getDeclaredMethod("refreshKeylineState").apply { isAccessible = true }
}

/** CarouselLayoutManager.refreshKeylineState under its compiled name. */
fun CarouselLayoutManager.j0() {
    refreshKeylineState.invoke(this)
}
