/*
 * Stand-in for the part of kotlinx.coroutines' JobSupport that registers an InternalCompletionHandler
 * (invokeOnCompletionInternal), which the library keeps internal. A job that is not one of these
 * gets its handler through the public Job.invokeOnCompletion instead.
 */
package stubs.coroutines

import kotlinx.coroutines.DisposableHandle

interface JobSupport {
    /** Registers handler to run on cancellation (onCancelling) or completion; the handle removes it. */
    fun invokeOnCompletionInternal(onCancelling: Boolean, invokeImmediately: Boolean, handler: InternalCompletionHandler): DisposableHandle
}
