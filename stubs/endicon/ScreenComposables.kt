/*
 * Stand-in for one of material's TextInputLayout end-icon delegates (package-private classes):
 * the step that turns the end icon on after the field changed.
 */
package endicon

import com.google.android.material.textfield.TextInputLayout

/** The end icon of [layout]. */
class ScreenComposables(val layout: TextInputLayout) {
    /** Shows the end icon as active or not. */
    fun setIconActive(active: Boolean) {
        layout.setEndIconActivated(active)
    }
}
