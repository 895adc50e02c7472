/*
 * Renders the booking confirmation screen from a RouteSelectionState and sends user actions back
 * as RouteSelectionIntent values through callbacks. ConfirmBookingBlock stacks a card at the top
 * and a full-width purchase button pinned to the bottom, and that button dispatches
 * ConfirmBooking. TicketDetails lays out the trip date, passenger count and seats beside an
 * insurance switch and a computed price total. The switch only reports its new value, so it moves
 * once the caller writes that value into state.insured and the screen recomposes.
 */
package ui.route.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenvino.bus.R
import java.text.NumberFormat
import java.util.Locale
import ui.components2.PrimaryButton
import ui.route.ConfirmBooking
import ui.route.RouteSelectionIntent
import ui.route.RouteSelectionState
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Fills the screen and forwards the same onIntent callback to the card content, so actions from
 * the card and the button reach one handler.
 */
@Composable
fun ConfirmBookingBlock(
    state: RouteSelectionState,
    onIntent: (RouteSelectionIntent) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().background(AppColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = AppColors.surface)
            ) {
                ConfirmBookingCardContent(state, onIntent)
            }
        }

        // A weighted spacer in the Column takes all leftover height, which pushes the purchase
        // button to the bottom edge whatever the card's height.
        Spacer(Modifier.weight(1f))

        // The button label follows state.isBusy, so the text switches to its in-progress form
        // while a purchase is running.
        val btnRes = if (state.isBusy) R.string.buy_button_in_progress else R.string.buy_button

        PrimaryButton(
            stringResource(btnRes),
            { onIntent(ConfirmBooking) },
            Modifier.fillMaxWidth()
        )
    }
}

@Composable
internal fun TicketDetails(
    state: RouteSelectionState,
    onCheckedChange: ((Boolean) -> Unit)
) {
    val args = state.searchArgs

    // Both child columns take weight 1f around a fixed 16dp spacer, so the details and the pricing
    // each get half of the remaining width.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.calendar1),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = AppColors.accent
                )
                Spacer(Modifier.width(8.dp))
                // With no search arguments the date text is empty, but the row and its icon are
                // still drawn.
                Text(
                    args?.date ?: "",
                    color = AppColors.text,
                    style = AppTypography.body
                )
            }
            Row(
                modifier = Modifier.padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.user),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = AppColors.accent
                )
                Spacer(Modifier.width(8.dp))
                // Missing search arguments count as one passenger. Only exactly 1 picks the
                // singular word, so 0 or 3 both use the plural form.
                val persons = args?.persons ?: 1
                val passengerWord = if (persons == 1) {
                    stringResource(R.string.passenger)
                } else {
                    stringResource(R.string.passengers)
                }
                Text(
                    "$persons $passengerWord",
                    color = AppColors.text,
                    style = AppTypography.body
                )
            }
            Row(
                modifier = Modifier.padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.seat),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = AppColors.accent
                )
                Spacer(Modifier.width(8.dp))
                // A sorted set drops duplicate seats and orders the rest, so integer seats 12, 3,
                // 12 show as "3, 12". An empty selection gives an empty line.
                Text(
                    state.seatNumbers.toSortedSet().joinToString(", ") { it.toString() },
                    color = AppColors.text,
                    style = AppTypography.body
                )
            }
        }
        Spacer(Modifier.width(16.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The label may wrap to at most two lines, because its column is only half the row
            // wide.
            Text(
                stringResource(R.string.price_plus_insurance),
                color = AppColors.text,
                style = AppTypography.title,
                softWrap = true,
                maxLines = 2
            )
            // The switch does not hold its own state. It shows state.insured and passes each
            // toggle to onCheckedChange.
            Switch(
                checked = state.insured,
                onCheckedChange = onCheckedChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppColors.surface,
                    checkedTrackColor = AppColors.accent,
                    uncheckedThumbColor = AppColors.surface,
                    uncheckedTrackColor = AppColors.accent.copy(alpha = 0.3f),
                )
            )
            Spacer(Modifier.height(16.dp))
            Text(
                stringResource(R.string.price_summary),
                color = AppColors.text,
                style = AppTypography.title
            )
            Spacer(Modifier.height(4.dp))
            // The selected route is priced, as the bought ticket is. With none the base is 0.0 and
            // the total shows as "$0.00".
            val route = state.selectedRoute
            val basePrice = route?.priceUsd ?: 0.0
            // Uses the same one-passenger default as the passenger row, so the total matches the
            // count shown.
            val persons = args?.persons ?: 1
            // Insurance adds 5% to the base price
            val totalRaw = if (state.insured) basePrice * 1.05 else basePrice
            // Insurance is applied per person before multiplying. For a base of 20.0, insured,
            // with 3 persons: 20.0 × 1.05 = 21.0, then × 3 = 63.0.
            val total = totalRaw * persons
            // The locale is fixed to US, so the total always shows a dollar sign and two decimals
            // whatever the device locale, for example 63.0 becomes "$63.00".
            val currencyFormat = NumberFormat.getCurrencyInstance(Locale.US)
            Text(
                currencyFormat.format(total),
                color = AppColors.text,
                style = AppTypography.body
            )
        }
    }
}
