/*
 * Holds a booking state and an intent handler and, from an integer selector, renders one of six
 * route composables, each given the same state and handler.
 */
package ui.route.compose

import androidx.compose.runtime.Composable
import ui.route.PassengersChanged
import ui.route.RouteSelectionIntent
import ui.route.RouteSelectionState

/**
 * Re-invokes one of this package's composables, chosen by [kind], with the same arguments.
 */
private class RecomposeUpdateLambda(
    private val kind: Int,
    private val booking: RouteSelectionState,
    private val onAction: (RouteSelectionIntent) -> Unit
) {
    @Composable
    fun Content() {
        // Values 0 to 4 pick specific composables. Every other value, including negatives, falls
        // through to SeatSelectionContent, so kind 7 renders seat selection.
        when (kind) {
            0 -> ConfirmBookingBlock(state = booking, onIntent = onAction)
            1 -> TicketDetails(state = booking, onCheckedChange = { onAction(PassengersChanged(it)) })
            2 -> RouteSelectionBlock(state = booking, onIntent = onAction)
            3 -> RouteSelectionScreenContent(state = booking, onIntent = onAction)
            4 -> TicketView(state = booking, onIntent = onAction)
            else -> SeatSelectionContent(state = booking, onIntent = onAction)
        }
    }
}
