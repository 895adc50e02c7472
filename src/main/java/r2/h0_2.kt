package r2

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi

/** Names kotlinx.coroutines.Job; as a value it is the companion Job.Key, the context key of the job. */
typealias h0_2 = kotlinx.coroutines.Job

/** Job.invokeOnCompletion(onCancelling, invokeImmediately, handler). */
@OptIn(InternalCoroutinesApi::class)
fun h0_2.s(onCancelling: Boolean, invokeImmediately: Boolean, handler: (Throwable?) -> Unit): DisposableHandle =
    invokeOnCompletion(onCancelling, invokeImmediately, handler)
