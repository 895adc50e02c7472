/*
 * Stand-in for a private method of material's CarouselLayoutManager: refreshKeylineState (the
 * keylines are dropped and a new layout computes them), called through reflection because it is
 * private.
 */
package runner

import com.google.android.material.carousel.CarouselLayoutManager
import java.lang.reflect.Method

private val refreshKeylineStateMethod: Method by lazy {
    CarouselLayoutManager::class.java.getDeclaredMethod("refreshKeylineState").apply { isAccessible = true }
}

/** CarouselLayoutManager.refreshKeylineState: drops the keylines so the next layout computes them. */
fun CarouselLayoutManager.refreshKeylines() {
    refreshKeylineStateMethod.invoke(this)
}
