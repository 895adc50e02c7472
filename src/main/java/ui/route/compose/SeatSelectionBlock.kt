/*
 * Draws a bus seat map and a "next" button for the route-selection screen. SeatSelectionContent
 * lays seats out row by row, asks SeatItem to draw each one, and sends taps back through onIntent
 * as intents. The seat colours come from the selected and reserved seat sets in state. The button
 * is enabled only when the number of selected seats matches the requested passenger count.
 */
package ui.route.compose

import com.zenvino.bus.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.components2.PrimaryButton
import ui.home.Function0Adapter
import ui.route.ImageIndexIntent
import ui.route.RouteSelectionIntent
import ui.route.RouteSelectionState
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun SeatSelectionContent(
    state: RouteSelectionState,
    onIntent: (RouteSelectionIntent) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = AppColors.cardContainer)
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // 7 rows of 4 seats each
                    for (row in 0..6) {
                        Row(
                            modifier = Modifier.padding(horizontal = 4.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            for (column in 0..3) {
                                // Seat numbers start at 1 and run across each row, then down; for
                                // example, row 2, column 3 gives 2*4+3+1 = 12.
                                val seatNumber = row * 4 + column + 1

                                // Cells past SEAT_COUNT are skipped along with their spacer, so a
                                // short last row simply ends early.
                                if (seatNumber <= RouteSelectionState.SEAT_COUNT) {
                                    val isSelected = seatNumber in state.selectedSeats
                                    // A seat can be in both sets; SeatItem then shows it as
                                    // reserved.
                                    val isReserved = seatNumber in state.reservedSeats

                                    // Keyed on onIntent and seatNumber, so each seat keeps the
                                    // same lambda across recompositions until one of those
                                    // changes.
                                    val onClick = remember(onIntent, seatNumber) {
                                        { onIntent(ImageIndexIntent(seatNumber)) }
                                    }

                                    SeatItem(
                                        number = seatNumber,
                                        isSelected = isSelected,
                                        isReserved = isReserved,
                                        onClick = onClick
                                    )

                                    // Wider gap after the second seat forms the aisle
                                    when (column) {
                                        // The spacers share the row's leftover width in a 1:4:1
                                        // ratio, and the fourth seat has no spacer after it.
                                        0 -> Spacer(modifier = Modifier.weight(1f))
                                        1 -> Spacer(modifier = Modifier.weight(4f))
                                        2 -> Spacer(modifier = Modifier.weight(1f))
                                    }
                                }
                            }
                        }
                    }
                }
            }

            val nextBtnText = stringResource(R.string.button_next)
            // If searchArgs is null, one seat is expected; with persons = 2, the button is enabled
            // only when exactly two seats are selected, so one or three seats disable it.
            val isButtonEnabled = state.selectedSeats.size == (state.searchArgs?.persons ?: 1)

            // Remembered on onIntent, so the adapter is rebuilt only when the callback changes.
            val onClick = remember(onIntent) {
                Function0Adapter({ onIntent(it as RouteSelectionIntent) }, 5)
            }
            // Inside the Card's column, the button sits below the seat grid.
            PrimaryButton(
                text = nextBtnText,
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = isButtonEnabled
            )
        }
    }
}

/**
 * Draws one seat icon with its number laid over it in the same tint; reserved seats turn off the
 * click, so tapping them never calls onClick.
 */
@Composable
fun SeatItem(
    number: Int,
    isSelected: Boolean,
    isReserved: Boolean,
    onClick: () -> Unit
) {
    // Reserved is checked first, so it wins over selected.
    val iconTint = when {
        isReserved -> AppColors.reserved
        isSelected -> AppColors.selected
        else -> AppColors.available
    }

    Box(
        modifier = Modifier
            .clickable(enabled = !isReserved, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The content description gives each seat its own spoken label, such as "Seat 12".
        Icon(
            painter = painterResource(R.drawable.seat),
            contentDescription = "Seat $number",
            modifier = Modifier.size(60.dp),
            tint = iconTint
        )

        // The Box centres the number, and the top padding pushes it down within the 60 dp icon.
        Text(
            text = number.toString(),
            modifier = Modifier.padding(top = 16.dp),
            color = iconTint,
            style = AppTypography.seatNumber,
        )
    }
}
