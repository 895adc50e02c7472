/*
 * Continuation frame passed to DatePickerConfirmAction.execute; its public fields are open to that
 * function across suspensions, and invokeSuspend re-enters it.
 */
package app.ticket;

import coroutine.ContinuationFrame;
import flow.ValueSource;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.collections.IndexedValue;

import work.WorkItem;
import work.WorkQueue;

public final class SuspendContinuation extends ContinuationFrame {

    public WorkItem item;

    public Iterator iterator;

    public IndexedValue indexedValue;

    public WorkQueue queue;

    public ValueSource source;

    public boolean firstOption;

    public boolean secondOption;

    public Object result;

    public int label;

    public SuspendContinuation(Continuation<?> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        // On resumption execute is called again with null and false arguments plus this frame,
        // which carries the result and label.
        return DatePickerConfirmAction.execute(null, null, null, null, false, false, this);
    }
}
