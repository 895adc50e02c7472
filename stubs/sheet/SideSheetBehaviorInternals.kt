/*
 * Stand-in for two non-public members of material's SideSheetBehavior: its private viewDragHelper
 * field and its package-private setStateInternal. Both are reached
 * through reflection.
 */
package sheet

import androidx.customview.widget.ViewDragHelper
import com.google.android.material.sidesheet.SideSheetBehavior
import java.lang.reflect.Field
import java.lang.reflect.Method

private val viewDragHelperField: Field by lazy {
    SideSheetBehavior::class.java
        .getDeclaredField("viewDragHelper").apply { isAccessible = true }
}

private val setStateInternalMethod: Method by lazy {
    SideSheetBehavior::class.java
        .getDeclaredMethod("setStateInternal", Int::class.javaPrimitiveType).apply { isAccessible = true }
}

/** The drag helper moving the sheet, or null before the sheet is laid out. */
val SideSheetBehavior<*>.viewDragHelper: ViewDragHelper?
    get() = viewDragHelperField.get(this) as ViewDragHelper?

/** Sets the sheet's state without moving it and tells the callbacks. */
fun SideSheetBehavior<*>.setStateInternal(state: Int) {
    setStateInternalMethod.invoke(this, state)
}
