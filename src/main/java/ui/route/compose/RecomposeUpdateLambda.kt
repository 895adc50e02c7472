package ui.route.compose

import androidx.compose.runtime.Composable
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
    /**
     * Every branch gets the same booking and onAction, so kind alone decides which composable
     * renders.
     */
    @Composable
    fun Content() {
        // Kinds 0 to 4 select a specific composable. Any other value, including negatives, falls
        // through to SeatSelectionContent.
        when (kind) {
            0 -> ConfirmBookingBlock(booking = booking, onAction = onAction)
            1 -> TicketDetails(booking = booking, onAction = onAction)
            2 -> RouteSelectionBlock(booking = booking, onAction = onAction)
            3 -> RouteSelectionScreenContent(selectionState = booking, onAction = onAction)
            4 -> TicketView(booking = booking, onAction = onAction)
            else -> SeatSelectionContent(booking = booking, onAction = onAction)
        }
    }
}
