/*
 * Stand-in for AppCompatSpinner.SavedState, a package-private class: the view state of a spinner
 * plus whether its dropdown was showing.
 */
package stubs.widget

import android.os.Parcel
import android.view.View

/**
 * Unlike AppCompat's, it never reads showDropdown from the parcel.
 */
class AppCompatSpinnerSavedState(parcel: Parcel) : View.BaseSavedState(parcel) {
    /** Whether the dropdown was showing. */
    var showDropdown: Boolean = false
}
