package ui.home

import androidx.lifecycle.Lifecycle.State as r
import stubs.lifecycle.LifecycleCoroutineScopeImpl as t_2
import androidx.lifecycle.viewModelScope
import app.data.TicketCallable
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.ui.journal.CurrentJournalViewModel
import com.zenvino.bus.ui.route.RouteSelectionViewModel
import kotlinx.coroutines.launch
import q0.E_2
import q0.l
import r2.A_2
import r2.D_2
import r2.E0_2
import r2.f0_2
import r2.h0_2
import r2.h_2
import r2.m0_2
import r2.s
import r2.t0_2
import routeselection.SearchRoutesEvent
import java.util.concurrent.CancellationException

/**
 * Runs one of several background tasks, selected by [caseIndex].
 */
class BackgroundTaskRunner(
    private val caseIndex: Int,
    private var value: Any?,
    private val arg: Any?
) {
    fun run(): Any? {
        return when (caseIndex) {
            0 -> {
                (value as E_2).l(arg as String) {
                    // With inclusive set, entries down to and including the first are removed
                    // before arg is opened.
                    popUpTo(0) {
                        inclusive = true
                    }
                }
            }
            1 -> {
                val ticket = value as Ticket?
                if (ticket != null) {
                    val viewModel = arg as CurrentJournalViewModel
                    // The ticket is published before its journal starts loading.
                    viewModel._currentTicket.value = ticket
                    val bookingNumber = ticket.bookingNumber
                    viewModel.viewModelScope.launch {
                        viewModel.loadJournal(bookingNumber)
                    }
                }
                Unit
            }
            2 -> {
                (value as RouteSelectionViewModel).onIntent(
                    SearchRoutesEvent(arg as SearchTicketsArgs)
                )
            }
            3 -> {
                // Read before the state check so the parent job can be cancelled when the observer
                // is not added.
                val parentJob = (value as A_2).coroutineContext[h0_2]
                val event = arg as t_2
                val cycle = event.c
                // The observer is added only when the state is at or past INITIALIZED; otherwise
                // the parent job is cancelled.
                if (cycle.currentState.compareTo(r.INITIALIZED) >= 0) {
                    cycle.addObserver(event)
                } else {
                    parentJob?.cancel(null)
                }
            }
            4 -> {
                val coroutineContext = (value as A_2).coroutineContext
                val block = arg as Function0<*>
                try {
                    val job = D_2.l(coroutineContext)
                    val threadState = E0_2(job)
                    // Cancelling the job interrupts the blocking call
                    threadState.d = if (job is t0_2) {
                        job.J(true, true, threadState)
                    } else {
                        job.s(
                            true,
                            true,
                            m0_2(1, threadState, f0_2::class.java, "invoke", "invoke(Ljava/lang/Throwable;)V", 0)
                        )
                    }
                    val stateUpdater = E0_2.e
                    while (true) {
                        // Nonzero states other than 2 and 3 go through E0_2.b before the block
                        // runs.
                        val state = stateUpdater.get(threadState)
                        if (state != 0) {
                            if (state != 2 && state != 3) {
                                E0_2.b(state)
                            }
                        } else if (!stateUpdater.compareAndSet(threadState, state, 0)) {
                            continue
                        }
                        try {
                            return block.invoke()
                        } finally {
                            // Runs whether the block returns or throws.
                            threadState.a()
                        }
                    }
                } catch (e: InterruptedException) {
                    // Interruption surfaces as cancellation, with the original exception kept as
                    // its cause.
                    throw CancellationException("Blocking call was interrupted due to parent cancellation")
                        .initCause(e)
                }
            }
            else -> {
                val continuation = arg as h_2
                try {
                    // Both result and any Throwable, errors included, go to the continuation, so
                    // it is resumed once.
                    val result = (value as TicketCallable).call()
                    continuation.resumeWith(Result.success(result))
                } catch (e: Throwable) {
                    continuation.resumeWith(Result.failure(e))
                }
            }
        }
    }
}
