/*
 * Draws one saved ticket as a card. The card holds a fixed heading and the route as departure
 * city, arrow circle and arrival city. A bottom row shows the travel date and the number of
 * persons. Every value comes straight from the Ticket without formatting, and tapping anywhere on
 * the card calls onClick.
 */
package ticket.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenvino.bus.R
import com.zenvino.bus.domain.Ticket
import ui.theme.AppColors
import ui.theme.AppTypography
import modifiers.withClick

/**
 * Ticket card. The whole card is the click target, so the same onClick fires wherever the user
 * taps.
 */
@Composable
fun TicketListItem(
    ticket: Ticket,
    onClick: () -> Unit
) {
    // fillMaxWidth comes before the click modifier, so the clickable area spans the full width.
    // The surface colour set here is the one the arrow icon reuses as its tint.
    Card(
        modifier = Modifier.fillMaxWidth().withClick { onClick() },
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        // The 16dp padding on each side is the 32dp subtracted in the width example below.
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This text comes from a fixed string resource, not from the ticket. It fills the
            // width so that End alignment pins it to the right edge.
            Text(
                text = stringResource(R.string.ticket_number_describe),
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.accent,
                style = AppTypography.ticketNumber,
                textAlign = TextAlign.End
            )
            // Only 2dp separates the heading from the route, so the two read as one block.
            Spacer(Modifier.height(2.dp))
            // Top alignment keeps the labels of both cities level, even when one name wraps or the
            // 48dp circle is taller than a column.
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.Top) {
                // Both city columns take weight 1f, so they split equally what the circle and
                // spacers leave. On a 360dp card: 360 - 32 padding - 56 = 272, so each gets 136dp.
                // The arrow stays centred however long either city name is.
                Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                    // The label comes first and the city name under it. A long name wraps inside
                    // its column's share instead of pushing the circle aside.
                    Text(
                        text = stringResource(R.string.where_describe),
                        color = AppColors.text,
                        style = AppTypography.label
                    )
                    // fromCity is drawn as given, and the column's Start alignment keeps it
                    // against the left edge.
                    Text(
                        text = ticket.fromCity,
                        color = AppColors.text,
                        style = AppTypography.city
                    )
                }

                // This 4dp, the 48dp circle and the second 4dp add up to the 56dp in the width
                // example.
                Spacer(Modifier.width(4.dp))
                // clip must come before background. In the other order the accent colour would
                // fill a square behind the circle.
                Box(
                    modifier = Modifier.size(48.dp).clip(CircleShape).background(
                        AppColors.accent
                    ),
                    contentAlignment = Alignment.Center
                ) {
                    // The tint is the card's own surface colour, so the arrow reads as a cut-out
                    // in the accent circle.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_right),
                        contentDescription = stringResource(R.string.right_icon_describe),
                        modifier = Modifier.size(24.dp),
                        tint = AppColors.surface
                    )
                }

                Spacer(Modifier.width(4.dp))
                // End alignment mirrors the departure column, so the arrival label and city sit
                // against the right edge.
                Column(Modifier.weight(1f), Arrangement.Top, Alignment.End) {
                    // The arrival label uses the same style and colour as the departure label, so
                    // the two columns match.
                    Text(
                        text = stringResource(R.string.to_describe),
                        color = AppColors.text,
                        style = AppTypography.label
                    )
                    // The column's End alignment only places the Text box. This keeps a wrapped
                    // city name right-aligned line by line.
                    Text(
                        text = ticket.toCity,
                        color = AppColors.text,
                        style = AppTypography.city,
                        textAlign = TextAlign.End
                    )
                }
            }

            // 16dp separates the route from the details row.
            Spacer(Modifier.height(16.dp))
            // CenterVertically lines up the 20dp icons with the text beside them, whatever the
            // text's line height.
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                // The group has no weight, so it takes only the width of its icon and date.
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // Left without a description because the date text beside it carries the
                    // meaning.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_calendar),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = AppColors.accent
                    )

                    // 8dp separates the calendar icon from the date.
                    Spacer(Modifier.width(8.dp))
                    // The date is shown exactly as stored. toItems in TicketsViewModel reads the
                    // same string as dd.MM.yyyy to decide whether the ticket is coming or
                    // completed.
                    Text(
                        text = ticket.date,
                        color = AppColors.text,
                        style = AppTypography.details
                    )
                }

                // SpaceBetween spreads the two groups apart, and this spacer keeps at least 16dp
                // between them when both are wide.
                Spacer(Modifier.width(16.dp))
                // The persons group is built like the date group, with the same icon size, tint
                // and gap.
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_person),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = AppColors.accent
                    )

                    // 8dp separates the icon from the text, as in the date group.
                    Spacer(Modifier.width(8.dp))
                    // Only exactly 1 picks the singular wording. Any other count, including 0,
                    // uses the plural. For 3 the text is "3 " followed by the plural string.
                    val ticketDescribe = if (ticket.persons == 1) {
                        stringResource(R.string.ticket_for_person_one_describe)
                    } else {
                        stringResource(R.string.ticket_for_persons_many_describe)
                    }
                    // Two lines let a long plural phrase wrap, and anything beyond that is cut
                    // off.
                    Text(
                        text = "${ticket.persons} $ticketDescribe",
                        color = AppColors.text,
                        style = AppTypography.details,
                        maxLines = 2,
                        softWrap = true
                    )
                }
            }
        }
    }
}
