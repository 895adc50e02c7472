/*
 * Stand-in for the result navigation-compose's effects return from an empty onDispose {} block
 * (compose-runtime builds it inside DisposableEffectScope, with no public constructor).
 */
package navcompose

import androidx.compose.runtime.DisposableEffectResult

/** An effect result with nothing to undo when the effect leaves the composition. */
class EmptyDisposableResult : DisposableEffectResult {
    override fun dispose() = Unit
}
