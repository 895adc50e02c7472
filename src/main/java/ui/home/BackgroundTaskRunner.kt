/*
 * Runs one deferred action chosen by caseIndex: navigating with a cleared back stack, applying a
 * ticket to a journal view model, sending a ticket search, tying a lifecycle scope to its
 * lifecycle, running a block that cancellation can interrupt, or running a callable into a
 * continuation. value and arg are cast to the types each case expects, so a mismatched pair fails
 * with a ClassCastException only when run is called. Side-effect cases return Unit.
 */
package ui.home

import androidx.lifecycle.Lifecycle
import stubs.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.viewModelScope
import app.data.TicketCallable
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.ui.journal.CurrentJournalViewModel
import com.zenvino.bus.ui.route.RouteSelectionViewModel
import androidx.navigation.NavHostController
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import stubs.coroutines.JobSupport
import stubs.coroutines.ThreadState
import ui.route.SearchTicketsIntent
import java.util.concurrent.CancellationException

/**
 * Runs one of several background tasks, selected by [caseIndex].
 */
@OptIn(InternalCoroutinesApi::class)
class BackgroundTaskRunner(
    private val caseIndex: Int,
    private var value: Any?,
    private val arg: Any?
) {
    fun run(): Any? {
        return when (caseIndex) {
            0 -> {
                (value as NavHostController).navigate(arg as String) {
                    // popUpTo with inclusive true removes destination 0 and every entry above it
                    // before the new route is pushed.
                    popUpTo(0) {
                        inclusive = true
                    }
                }
            }
            1 -> {
                val ticket = value as Ticket?
                if (ticket != null) {
                    val viewModel = arg as CurrentJournalViewModel
                    // The ticket is published before the journal load starts, so observers see it
                    // even while loading is still running.
                    viewModel._currentTicket.value = ticket
                    val bookingNumber = ticket.bookingNumber
                    // bookingNumber is captured first. The load runs in the view model's scope and
                    // is cancelled when the view model is cleared. run does not wait for it.
                    viewModel.viewModelScope.launch {
                        viewModel.loadJournal(bookingNumber)
                    }
                }
                Unit
            }
            2 -> {
                (value as RouteSelectionViewModel).onIntent(
                    SearchTicketsIntent(arg as SearchTicketsArgs)
                )
            }
            3 -> {
                val parentJob = (value as CoroutineScope).coroutineContext[Job]
                val event = arg as LifecycleCoroutineScopeImpl
                val cycle = event.lifecycle
                // Lifecycle states order DESTROYED before INITIALIZED, so only a destroyed
                // lifecycle cancels the scope's job instead of adding an observer.
                if (cycle.currentState.compareTo(Lifecycle.State.INITIALIZED) >= 0) {
                    cycle.addObserver(event)
                } else {
                    // A scope whose context has no Job skips the cancel.
                    parentJob?.cancel(null)
                }
            }
            4 -> {
                val coroutineContext = (value as CoroutineScope).coroutineContext
                val block = arg as Function0<*>
                try {
                    // coroutineContext.job throws if the context has no Job, and the catch below
                    // does not handle that.
                    val job = coroutineContext.job
                    val threadState = ThreadState(job)
                    // Cancelling the job interrupts the blocking call
                    threadState.cancelHandle = if (job is JobSupport) {
                        job.invokeOnCompletionInternal(true, true, threadState)
                    } else {
                        job.invokeOnCompletion(true, true, threadState::invoke)
                    }
                    val stateUpdater = ThreadState.STATE
                    while (true) {
                        // Nonzero states other than 2 and 3 go through ThreadState.invalidState before the block
                        // runs.
                        val state = stateUpdater.get(threadState)
                        if (state != 0) {
                            if (state != 2 && state != 3) {
                                ThreadState.invalidState(state)
                            }
                        } else if (!stateUpdater.compareAndSet(threadState, state, 0)) {
                            continue
                        }
                        try {
                            // The loop repeats only when the compare-and-set fails; otherwise the
                            // block's result is returned at once.
                            return block.invoke()
                        } finally {
                            // This runs whether the block returns or throws.
                            threadState.clearInterrupt()
                        }
                    }
                } catch (e: InterruptedException) {
                    // An interrupt caused by cancellation reaches callers as a
                    // CancellationException that keeps the InterruptedException as its cause.
                    throw CancellationException("Blocking call was interrupted due to parent cancellation")
                        .initCause(e)
                }
            }
            else -> {
                // This branch handles every caseIndex outside 0 to 4, including negative values.
                val continuation = arg as CancellableContinuation<Any?>
                try {
                    val result = (value as TicketCallable).call()
                    continuation.resumeWith(Result.success(result))
                } catch (e: Throwable) {
                    // Any Throwable from call is passed to the continuation as a failure rather
                    // than thrown out of run.
                    continuation.resumeWith(Result.failure(e))
                }
            }
        }
    }
}
