/*
 * Draws a booked trip's details inside a rounded card in the app's card colour. The caller passes
 * the search, the chosen route and seats, a booking number and an expanded flag, and this code
 * passes them unchanged to TicketDetailsContent.
 */
package ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenvino.bus.domain.Route
import ui.home.SearchTicketsArgs
import ui.theme.AppColors

/**
 * This card only supplies the rounded 16.dp container and its background. TicketDetailsContent builds
 * all the content and receives every argument except modifier.
 */
@Composable
fun TicketDetailsCard(
    searchArgs: SearchTicketsArgs,
    selectedRoute: Route,
    selectedSeats: Set<Int>,
    bookingNumber: String,
    expanded: Boolean,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes only to the card, so the caller sizes and places the whole card;
    // the ticket screen passes fillMaxWidth.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = AppColors.cardBackground
        )
    ) {
        // Arguments are passed by position, in the same order as this function's parameters.
        TicketDetailsContent(
            searchArgs,
            selectedRoute,
            selectedSeats,
            bookingNumber,
            expanded
        )
    }
}
