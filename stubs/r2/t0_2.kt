/*
 * Stand-in for the part of kotlinx.coroutines' JobSupport that registers an InternalCompletionHandler
 * (invokeOnCompletionInternal), which the library keeps internal. A job that is not one of these
 * gets its handler through the public Job.invokeOnCompletion instead.
 */
package r2

import kotlinx.coroutines.DisposableHandle

interface t0_2 {
    /** Registers handler to run on cancellation (onCancelling) or completion; the handle removes it. */
    fun J(onCancelling: Boolean, invokeImmediately: Boolean, handler: f0_2): DisposableHandle
}
