/*
 * Stand-in for material's dropdown end-icon delegate (DropdownMenuEndIconDelegate, package-private):
 * it keeps the dropdown arrow in line with whether the suggestion popup is showing.
 */
package endicon

import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout

/** The dropdown arrow of [layout] for its [autoCompleteTextView]. */
class RouteIntentLambda(val layout: TextInputLayout, val autoCompleteTextView: AutoCompleteTextView) {
    /** The popup state last applied to the arrow. */
    var popupShowing = false

    /** Shows the arrow as active while the popup is showing. */
    fun applyPopupState(showing: Boolean) {
        layout.setEndIconActivated(showing)
    }
}
