/*
 * These are empty builder blocks, so applying them leaves every animation and pop-up-to option at
 * its default.
 */
package navigation

import androidx.navigation.AnimBuilder
import androidx.navigation.PopUpToBuilder

/** Defaults for tab navigation options: no transition animations, and a plain pop up to the start. */
object NavOptionsDefaults {
    val ANIM: AnimBuilder.() -> Unit = {}
    val POP_UP_TO: PopUpToBuilder.() -> Unit = {}
}
