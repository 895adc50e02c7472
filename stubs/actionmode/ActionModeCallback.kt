/*
 * Stand-in for appcompat's androidx.appcompat.view.ActionMode.Callback together with a
 * one-method menu listener (onItemsChanged). No public library interface has that shape, so this
 * one declares it on top of the public callback.
 */
package actionmode

/** The support action-mode callback plus a notification that the mode's menu items changed. */
interface ActionModeCallback : androidx.appcompat.view.ActionMode.Callback {
    /** Called when the items of the action mode's menu changed. */
    fun onItemsChanged()
}
