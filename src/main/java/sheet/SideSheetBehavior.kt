package sheet

import android.view.View
import androidx.customview.widget.ViewDragHelper

/** Names material's com.google.android.material.sidesheet.SideSheetBehavior, for sheets of any View. */
typealias SideSheetBehavior = com.google.android.material.sidesheet.SideSheetBehavior<View>

/** SideSheetBehavior.getState under its compiled name. */
val SideSheetBehavior.h: Int
    get() = state

/** ViewDragHelper.continueSettling(true): moves the settling view one step, true while it still moves. */
fun ViewDragHelper.continueSettling(): Boolean = continueSettling(true)
