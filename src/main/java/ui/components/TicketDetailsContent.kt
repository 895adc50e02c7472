/*
 * Renders a bus-ticket summary card inside a parent column: a header row with the origin, a
 * duration badge and the destination, then a detail row with the date, passenger count, seats,
 * passenger name and total price. Data flows one way from the search arguments, the chosen route,
 * the selected seats and the name into text, and nothing is stored or changed. Both times shown
 * come from the first entry of route.departures, and the total is computed inline from the
 * per-person price.
 */
package ui.components

import ui.format.formatDepartureDuration
import ui.format.formatDuration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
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
import ui.theme.AppColors
import ui.theme.AppTypography
import ui.home.SearchTicketsArgs
import java.text.NumberFormat
import java.util.Locale

/**
 * Declared on ColumnScope, so it can only be called from inside a Column's content; withSurcharge
 * decides whether the 5% uplift goes into the displayed total.
 */
@Composable
fun ColumnScope.TicketDetailsContent(
    summary: SearchTicketsArgs,
    route: Route,
    seats: Set<Int>,
    name: String,
    withSurcharge: Boolean
) {
    // Styles and colors are read once into short locals; circleColor serves both as the badge
    // background and as the tint of the small detail icons.
    val title = AppTypography.titleStyle
    val textColor = AppColors.textColor
    val textSmall = AppTypography.bodyStyle
    val textXSmall = AppTypography.durationStyle
    val labelSmall = AppTypography.labelStyle
    val circleColor = AppColors.circleColor
    val iconColor = AppColors.iconColor

    // The outer column pads 16dp on every side and stacks the header row above the detail row,
    // with a fixed spacer between them.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(16.dp),
        Arrangement.Top,
        Alignment.Start
    ) {
        // The two outer columns have equal weight, so they split the width left after the
        // unweighted middle column equally, which keeps the badge horizontally centered whatever
        // the city names' lengths.
        Row(
            Modifier.fillMaxWidth(),
            Arrangement.SpaceBetween,
            Alignment.Top
        ) {
            Column(
                Modifier.weight(1f),
                Arrangement.Top,
                Alignment.Start,
            ) {
                Text(
                    text = summary.fromCity,
                    style = title,
                    color = textColor,
                )
                // With an empty departures list, firstOrNull yields null and orEmpty turns it into
                // an empty string, so the line renders blank instead of throwing.
                Text(
                    text = route.departures.firstOrNull().orEmpty(),
                    style = textSmall,
                    color = textColor,
                )
            }

            // Without weight, this column takes only its natural width: the wider of the 48dp
            // circle and the duration text.
            Column(
                Modifier,
                Arrangement.Top,
                Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(circleColor),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon),
                        contentDescription = stringResource(R.string.move_icon),
                        modifier = Modifier.size(24.dp),
                        tint = iconColor,
                    )
                }
                Text(
                    text = formatDuration(route.durationHours),
                    style = textXSmall,
                    color = textColor
                )
            }

            // End alignment right-aligns the destination block, mirroring the start-aligned origin
            // block.
            Column(
                Modifier.weight(1f),
                Arrangement.Top,
                Alignment.End,
            ) {
                Text(
                    text = summary.toCity,
                    style = title,
                    color = textColor
                )
                // The second time is derived from the same first departure plus durationHours;
                // when there is no departure, an empty string is passed through to
                // formatDepartureDuration.
                Text(
                    text = formatDepartureDuration(route.departures.firstOrNull().orEmpty(), route.durationHours),
                    style = textSmall,
                    color = textColor,
                )
            }
        }

        Spacer(Modifier.height(16.dp))

        // The detail row holds two equal-weight columns separated by a fixed 16dp gap.
        Row(
            Modifier.fillMaxWidth(),
            Arrangement.SpaceBetween,
            Alignment.Top
        ) {
            Column(
                Modifier.weight(1f),
                Arrangement.Top,
                Alignment.Start
            ) {
                // Each info line is a 16dp icon, an 8dp gap and the text; the first two lines
                // carry 8dp bottom padding, and the last has none, so the column ends with no
                // trailing gap.
                Row(
                    Modifier.padding(bottom = 8.dp),
                    Arrangement.Start,
                    Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.clock),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = circleColor
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = summary.date,
                        color = textColor,
                        style = textSmall,
                    )
                }

                // The raw count is used both as the number shown and to choose between the
                // singular and plural labels.
                val personsTxt = summary.persons
                Row(
                    Modifier.padding(bottom = 8.dp),
                    Arrangement.Start,
                    Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.persons),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = circleColor
                    )
                    Spacer(Modifier.width(8.dp))
                    // Only a count of exactly 1 takes the singular label; 0 and every other count
                    // take the plural one, e.g. 0 gives "0" followed by the plural string.
                    Text(
                        text = "$personsTxt ${if (personsTxt == 1) stringResource(R.string.person) else stringResource(R.string.persons)}",
                        color = textColor,
                        style = textSmall
                    )
                }

                Row(
                    Modifier,
                    Arrangement.Start,
                    Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.seats),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = circleColor
                    )
                    Spacer(Modifier.width(8.dp))
                    // Seats are sorted ascending and joined by commas with no spaces, e.g. {12, 3,
                    // 7} becomes "3,7,12"; an empty set shows empty text.
                    Text(
                        text = seats.toList().sorted().joinToString(","),
                        style = textSmall,
                        color = textColor,
                    )
                }
            }

            Spacer(Modifier.width(16.dp))

            Column(
                Modifier.weight(1f),
                Arrangement.Top,
                Alignment.Start,
            ) {
                // The name and the sum are each a small label stacked over its value.
                Column(
                    Modifier.padding(bottom = 8.dp),
                    Arrangement.Top,
                    Alignment.Start,
                ) {
                    Text(
                        text = stringResource(R.string.name),
                        style = labelSmall,
                        color = textColor
                    )
                    Text(
                        text = name,
                        style = textSmall,
                        color = textColor
                    )
                }

                Column(
                    Modifier,
                    Arrangement.Top,
                    Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.sum),
                        style = labelSmall,
                        color = textColor
                    )
                    val price = route.priceUsd
                    // Optional 5% surcharge on the per-person price, multiplied by the number of persons
                    val adjustedPrice = (if (withSurcharge) price * 1.05 else price) * summary.persons
                    // Worked example: priceUsd 20.0 with the surcharge on and 3 persons gives 20.0
                    // × 1.05 = 21.0, then 21.0 × 3 = 63.0, shown as "$63.00". Locale.US fixes the
                    // dollar sign and separators regardless of the device locale, and the currency
                    // formatter rounds to two decimals.
                    Text(
                        text = NumberFormat.getCurrencyInstance(Locale.US).format(adjustedPrice),
                        style = textSmall,
                        color = textColor
                    )
                }
            }
        }
    }
}
