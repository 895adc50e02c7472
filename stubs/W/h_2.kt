/*
 * Stand-in for NestedScrollView.SavedState, a package-private class: the view state of a scroll view
 * plus its scroll position.
 */
package W

import android.os.Parcel
import android.view.View

class h_2(parcel: Parcel) : View.BaseSavedState(parcel) {
    /** Scroll position. */
    var c: Int = 0
}
