/*
 * Stand-in for AppCompatSpinner.SavedState, a package-private class: the view state of a spinner
 * plus whether its dropdown was showing.
 */
package o

import android.os.Parcel
import android.view.View

class T_2(parcel: Parcel) : View.BaseSavedState(parcel) {
    /** Whether the dropdown was showing. */
    var c: Boolean = false
}
