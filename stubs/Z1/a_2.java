// Stand-in for kotlin.coroutines.Continuation under the made-up name Z1.a_2 that
// app.ticket.SuspendContinuation (Java, so no typealias) takes as its caller's continuation.
package Z1;

import kotlin.coroutines.Continuation;

public interface a_2 extends Continuation<Object> {
}
