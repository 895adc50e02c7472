// Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl, the base of a suspend function's
// frame: it is internal to the Kotlin standard library, so not public API. Written from what
// app.ticket.SuspendContinuation uses.
package coroutine;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * A resumable frame: resuming it re-enters the suspend function through invokeSuspend and, unless
 * the function suspends again, passes its outcome on to the caller's continuation.
 */
public abstract class ContinuationFrame implements Continuation<Object> {
    private final Continuation<Object> completion;

    @SuppressWarnings("unchecked")
    protected ContinuationFrame(Continuation<?> completion) {
        this.completion = (Continuation<Object>) completion;
    }

    /** Re-enters the suspend function with result; returns its value or the suspended marker. */
    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
        } catch (Throwable t) {
            outcome = ResultKt.createFailure(t);
        }
        // Unlike Kotlin's BaseContinuationImpl, no intercepted continuation is released here, and
        // outer frames resume by nested calls rather than a loop.
        if (outcome != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            completion.resumeWith(outcome);
        }
    }
}
