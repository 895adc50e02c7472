// Stand-in for the unidentified library suspend function whose frame is app.ticket.SuspendContinuation
// (the code calls it DatePickerConfirmAction.execute; it is not ui.home.compose.DatePickerConfirmAction).
// The library is unknown, so there is no public function to call.
package app.ticket;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DatePickerConfirmAction {
    private DatePickerConfirmAction() {
    }

    /**
     * Runs the suspend function with continuation as its frame. The stand-in has no steps of its
     * own: a first call completes at once; a resumption clears the resumption mark and completes
     * with the result the frame was resumed with (rethrowing it if it is a failure).
     */
    public static Object execute(Object item, Object queue, Object source, Object value,
            boolean firstOption, boolean secondOption, Continuation<?> continuation) {
        if (continuation instanceof SuspendContinuation) {
            SuspendContinuation frame = (SuspendContinuation) continuation;
            if ((frame.label & Integer.MIN_VALUE) != 0) {
                frame.label -= Integer.MIN_VALUE;
                ResultKt.throwOnFailure(frame.result);
                return frame.result;
            }
        }
        return Unit.INSTANCE;
    }
}
