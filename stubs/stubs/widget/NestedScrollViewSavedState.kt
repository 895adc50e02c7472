/*
 * Stand-in for NestedScrollView.SavedState, a package-private class: the view state of a scroll view
 * plus its scroll position.
 */
package stubs.widget

import android.os.Parcel
import android.view.View

/**
 * Unlike NestedScrollView's, it never reads scrollPosition from the parcel.
 */
class NestedScrollViewSavedState(parcel: Parcel) : View.BaseSavedState(parcel) {
    /** Scroll position. */
    var scrollPosition: Int = 0
}
