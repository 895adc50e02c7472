/*
 * Renders one bus route as a card. A rounded surface row shows the origin and first departure on
 * the left, a circular start icon above the trip duration in the middle, and the destination with
 * text formatted from that departure and duration on the right. Below it come a divider, a
 * US-dollar price and a details button. RouteCardContent implements ColumnContent, so a host
 * column calls its ColumnScope.invoke extension to emit this layout. The only inputs are the Route
 * and the click callback given at construction, and the button passes that same Route back.
 */
package ui.route.compose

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
import ui.components2.ColumnContent
import ui.components2.PrimaryButton
import ui.format.formatDepartureDuration
import ui.format.formatDuration
import ui.theme.AppColors
import ui.theme.AppTypography
import java.text.NumberFormat
import java.util.Locale

class RouteCardContent(
    private val route: Route,
    private val onRouteClick: (Route) -> Unit,
) : ColumnContent {

    @Composable
    override fun ColumnScope.invoke() {
        val textColor = AppColors.TextPrimary
        // firstOrNull gives null for an empty departures list, and orEmpty turns that into an
        // empty string, so the Text never receives null. The same value feeds
        // formatDepartureDuration on the right, so both captions start from one departure.
        val departureText = route.departures.firstOrNull().orEmpty()
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(AppColors.Surface)
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 24.dp,
                        bottom = 16.dp,
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // The two outer columns carry weight(1f) and the middle one does not. Row measures
                // the middle column at its natural width first, then splits the remaining width
                // equally between the sides, which keeps the icon centred. For example, 288dp of
                // content minus a 60dp middle and two 4dp spacers leaves 220dp, or 110dp per side.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = route.from,
                        style = AppTypography.Title,
                        color = textColor,
                    )
                    // maxLines = 2 caps the caption height, so a long departure string cannot make
                    // this side taller than two lines of Caption text.
                    Text(
                        text = departureText,
                        style = AppTypography.Caption,
                        color = textColor,
                        maxLines = 2,
                    )
                }
                Spacer(Modifier.width(4.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A 48dp accent circle around a 24dp icon leaves a 12dp ring on each side. The
                    // tint uses the card's Surface colour, so the glyph reads as a cut-out.
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .clip(CircleShape)
                            .background(AppColors.Accent),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The content description lets screen readers announce the icon. The icon
                        // itself has no click handler; only the button below reacts to taps.
                        Icon(
                            painter = painterResource(R.drawable.ic_action_start),
                            contentDescription = stringResource(R.string.route_card_start_content_description),
                            modifier = Modifier.size(24.dp),
                            tint = AppColors.Surface,
                        )
                    }
                    Text(
                        text = formatDuration(route.durationHours),
                        style = AppTypography.Label,
                        color = textColor,
                    )
                }
                Spacer(Modifier.width(4.dp))
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                ) {
                    Text(
                        text = route.to,
                        style = AppTypography.Title,
                        color = textColor,
                    )
                    Text(
                        text = formatDepartureDuration(
                            departureText,
                            route.durationHours,
                        ),
                        style = AppTypography.Caption,
                        color = textColor,
                        maxLines = 2,
                    )
                }
            }
            // A 1dp full-width Spacer with a background serves as the divider. It sits outside the
            // clipped rounded row, so it spans the full card width.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppColors.Divider),
            )
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The currency format is fixed to Locale.US whatever the device locale is, so
                // priceUsd 12.5 shows as "$12.50".
                Text(
                    text = NumberFormat.getCurrencyInstance(Locale.US).format(route.priceUsd),
                    style = AppTypography.Headline,
                    color = textColor,
                )
            }
            // The lambda captures this card's route, so onRouteClick receives exactly the Route
            // that was rendered.
            PrimaryButton(
                text = stringResource(R.string.show_details),
                onClick = { onRouteClick(route) },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
