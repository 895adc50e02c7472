/*
 * Stand-in for kotlinx.coroutines' InternalCompletionHandler, the internal (not public) interface
 * of handlers a job calls when it completes or is cancelled.
 */
package stubs.coroutines

interface InternalCompletionHandler {
    /** Called with the cause of the job's completion or cancellation, null for plain completion. */
    fun invoke(cause: Throwable?)
}
