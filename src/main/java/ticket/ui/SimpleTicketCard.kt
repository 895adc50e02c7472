/*
 * Renders one Ticket as a rounded, full-width card. The top row places the departure and arrival
 * cities on either side of a circular arrow badge, and the bottom row shows the travel date and
 * the passenger count. Every value is read directly from the Ticket fields or from string
 * resources. The only thing the composable remembers is an empty click lambda.
 */
package ticket.ui

import com.zenvino.bus.R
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenvino.bus.domain.Ticket
import ui.theme.AppColors
import ui.theme.AppTypography
import modifiers.withClick

/**
 * The empty lambda passed to withClick is wrapped in remember, so each recomposition hands
 * withClick the same instance.
 */
@Composable
fun TicketCard(ticket: Ticket) = Card(
    modifier = Modifier.fillMaxWidth().withClick(remember { {} }),
    shape = RoundedCornerShape(16.dp),
    colors = CardDefaults.cardColors(
        containerColor = AppColors.Surface
    )
) {
    // The 16dp padding applies around the whole content. Inside it, the city row and the
    // date/persons row are stacked with a 16dp spacer between them.
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp)
    ) {
        // Main ticket info section
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Departure information
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = stringResource(R.string.where_describe),
                    color = AppColors.TextPrimary,
                    style = AppTypography.Label
                )

                // Both city columns use weight 1f, so they split the width left over after the
                // 48dp badge equally. A long city name wraps inside its own half instead of
                // pushing the badge aside.
                Text(
                    text = ticket.fromCity,
                    color = AppColors.TextPrimary,
                    style = AppTypography.City
                )
            }

            // Middle icon with circle background
            Box(
                modifier = Modifier.size(48.dp).clip(CircleShape).background(
                    AppColors.Accent
                ),
                contentAlignment = Alignment.Center
            ) {
                // The 24dp icon is centred in a 48dp accent-coloured circle and tinted with the
                // card's surface colour. This is the only icon on the card with a content
                // description; the calendar and persons icons pass null.
                Icon(
                    painter = painterResource(R.drawable.ic_right),
                    contentDescription = stringResource(R.string.right_icon_describe),
                    modifier = Modifier.size(24.dp),
                    tint = AppColors.Surface
                )
            }

            // Arrival information
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.End
            ) {
                // The arrival column aligns its children to End, so the label and city sit flush
                // with the card's right edge, mirroring the departure side.
                Text(
                    text = stringResource(R.string.to_describe),
                    color = AppColors.TextPrimary,
                    style = AppTypography.Label
                )

                Text(
                    text = ticket.toCity,
                    color = AppColors.TextPrimary,
                    style = AppTypography.City
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Date and persons section
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Date
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription marks this icon as decorative, leaving the adjacent
                // date text to carry the meaning. The ticket.date string is shown as-is, with no
                // formatting applied here.
                Icon(
                    painter = painterResource(R.drawable.ic_calendar),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = AppColors.Accent
                )

                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    text = ticket.date,
                    color = AppColors.TextPrimary,
                    style = AppTypography.Body
                )
            }

            // Persons
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.persons),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = AppColors.Accent
                )

                Spacer(modifier = Modifier.width(8.dp))

                // The singular resource is chosen only when persons is exactly 1. Zero, negative
                // values and anything above one fall through to the plural resource.
                val personText = if (ticket.persons == 1) {
                    stringResource(R.string.ticket_for_person_one_describe)
                } else {
                    stringResource(R.string.ticket_for_persons_many_describe)
                }

                // The count and the chosen word are joined with a single space, so the number
                // always comes first. For example, persons = 3 produces "3 " followed by the
                // plural string, while persons = 1 produces "1 " followed by the singular string.
                Text(
                    text = "${ticket.persons} $personText",
                    color = AppColors.TextPrimary,
                    style = AppTypography.Body
                )
            }
        }
    }
}
