/*
 * Stand-in for appcompat's androidx.appcompat.view.SupportActionModeWrapper: the code reads the
 * wrapped support action mode back, and the library keeps it in a package-private field. This
 * subclass keeps its own reference to it.
 */
package actionmode

import android.content.Context
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.SupportActionModeWrapper

/** A support action mode shown through the framework ActionMode API, with the wrapped mode readable. */
open class ActionModeWrapper(context: Context, val wrapped: ActionMode) :
    SupportActionModeWrapper(context, wrapped)
