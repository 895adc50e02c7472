/*
 * Stand-in for androidx.lifecycle's LifecycleCoroutineScopeImpl (internal to lifecycle 2.8.7): a
 * coroutine context tied to a lifecycle. As an observer of that lifecycle it cancels the context
 * and stops observing once the lifecycle is destroyed.
 */
package stubs.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * Unlike lifecycle's class, this stub never registers itself and does not cancel at creation when
 * the lifecycle is already destroyed.
 */
class LifecycleCoroutineScopeImpl(
    /** The lifecycle the scope follows. */
    val lifecycle: Lifecycle,
    val coroutineContext: CoroutineContext
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}
