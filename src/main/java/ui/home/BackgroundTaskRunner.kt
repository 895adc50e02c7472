package ui.home

import androidx.lifecycle.viewModelScope
import app.data.TicketCallable
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.ui.journal.CurrentJournalViewModel
import com.zenvino.bus.ui.route.RouteSelectionViewModel
import kotlinx.coroutines.launch
import androidx.navigation.NavHostController as E_2
import kotlinx.coroutines.CancellableContinuation as h_2
import ui.route.SearchTicketsIntent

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
                (value as E_2).navigate(arg as String) {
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
                    SearchTicketsIntent(arg as SearchTicketsArgs)
                )
            }
            else -> {
                val continuation = arg as h_2<Any?>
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
