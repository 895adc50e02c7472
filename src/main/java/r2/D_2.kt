package r2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Names the kotlinx.coroutines top-level function facades (BuildersKt, JobKt) that R8 merged into
 * one class. Kotlin cannot alias a file facade, so each member forwards to the public function it
 * names.
 */
object D_2 {
    /**
     * launch(context, block) called through its default-argument bridge: bit 1 of mask means no
     * context was given (an empty one is used), bit 2 the default start.
     */
    fun s(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context, block = block)

    /** CoroutineContext.job: the context's Job, or IllegalStateException if it has none. */
    fun l(context: CoroutineContext): Job = context.job
}
