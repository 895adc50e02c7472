/*
 * Draws the booking confirmation card: a rounded surface row that shows origin and destination
 * cities with their times on either side of a circular arrow badge and the trip duration, followed
 * by the ticket details. Everything is read from RouteSelectionState. The only change reported
 * upward comes from the ticket details, wrapped as PassengersChanged and passed to onAction.
 */
package ui.route.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenvino.bus.R
import com.zenvino.bus.domain.Route
import ui.format.formatDepartureDuration
import ui.format.formatDuration
import ui.route.PassengersChanged
import ui.route.RouteSelectionIntent
import ui.route.RouteSelectionState
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * The function is stateless: it renders whatever booking holds and never changes it. Any change
 * leaves through onAction, so the caller must pass the updated state back in for the card to
 * refresh.
 */
@Composable
fun ConfirmBookingCardContent(
    booking: RouteSelectionState,
    onAction: (RouteSelectionIntent) -> Unit
) {
    // Cities and the middle duration label come from the first listed route, while the departure
    // and arrival times come from selectedRoute. When either one is null, the matching texts are
    // empty strings.
    val selectedRoute: Route? = booking.selectedRoute
    val routeForInitialData = booking.routes.firstOrNull()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Clip comes before background so the surface fill follows the 16dp rounded corners.
        // Padding applied after background insets the content inside the filled area rather than
        // around it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(AppColors.surface)
                .padding(horizontal = 16.dp)
                .padding(top = 24.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Both side columns take weight 1f. After the middle column and the two 4dp spacers
            // take their width, the rest is split equally, which keeps the arrow badge centred.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = routeForInitialData?.from ?: "",
                    color = AppColors.onSurface,
                    style = AppTypography.cityName
                )
                // Only the first listed departure is shown; with departures 10:45 and 14.30 this
                // text reads 10:45. maxLines 2 lets a long value wrap once instead of growing the
                // row further.
                Text(
                    text = selectedRoute?.departures?.firstOrNull() ?: "",
                    color = AppColors.onSurface,
                    maxLines = 2,
                    style = AppTypography.timeLabel
                )
            }

            Spacer(
                modifier = Modifier
                    .width(4.dp)
            )

            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(AppColors.primary),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.right_long_arrow),
                        contentDescription = stringResource(id = R.string.confirm_booking_next_desc),
                        modifier = Modifier.size(24.dp),
                        tint = AppColors.surface
                    )
                }
                // The duration label is built by formatDuration from the first route's
                // durationHours. It stays empty when routes is empty.
                Text(
                    text = routeForInitialData?.let{ formatDuration(it.durationHours)
                    } ?: "",
                    color = AppColors.onSurface,
                    style = AppTypography.durationLabel
                )
            }

            Spacer(
                modifier = Modifier
                    .width(4.dp)
            )

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = routeForInitialData?.to ?: "",
                    color = AppColors.onSurface,
                    style = AppTypography.cityName
                )
                // The arrival text comes from formatDepartureDuration, given the selected route's
                // first departure and its durationHours. Without a selected route, it is called
                // with an empty string and 0.0.
                Text(
                    text = formatDepartureDuration(
                        selectedRoute?.departures?.firstOrNull() ?: "", selectedRoute?.durationHours ?: 0.0
                    ),
                    color = AppColors.onSurface,
                    maxLines = 2,
                    style = AppTypography.timeLabel
                )
            }
        }

        // TicketDetails reports its change through onCheckedChange. That value is wrapped in
        // PassengersChanged before it reaches onAction, so callers only ever handle
        // RouteSelectionIntent.
        TicketDetails(
            state = booking,
            onCheckedChange = { onAction(PassengersChanged(it)) }
        )
    }
}
