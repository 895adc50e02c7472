/*
 * Stand-in for the onDispose result of navigation-compose's NavHost effect (a lambda class inside
 * the library): when the host leaves the composition, the entries still shown are reported to the
 * navigator as done with their transitions.
 */
package navcompose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator

/** Completes the transitions of the entries in [state] on [navigator] when disposed. */
class NavDisposableResult(
    val kind: Int,
    val state: State<*>,
    val navigator: ComposeNavigator
) : DisposableEffectResult {
    override fun dispose() {
        val entries = state.value as? Collection<*> ?: return
        for (entry in entries) {
            if (entry is NavBackStackEntry) {
                navigator.onTransitionComplete(entry)
            }
        }
    }
}
