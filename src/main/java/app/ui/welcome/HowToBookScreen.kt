/*
 * Static help screen that lists five numbered booking steps under a header with a back button.
 * HowToBookScreen stacks a fixed header row above a scrollable body that holds one rounded card,
 * and StepItem draws each step as its number beside a bold title and a body-text description. The
 * header's back button and the system back gesture both go through
 * NavActionHandler.navigateToSettingsTab, so both lead to the same place.
 */
package app.ui.welcome

import ui.theme.AppColors
import ui.theme.AppTypography
import com.zenvino.bus.R
import androidx.activity.compose.BackHandler
import app.journal.noteinfo.NavActionHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

@Composable
fun HowToBookScreen(navController: NavController) {
    // System back returns to the settings tab, popping this screen, as the toolbar back button does.
    BackHandler(onBack = { NavActionHandler(navController).navigateToSettingsTab() })

    // The fillMaxSize and background chain is built first and passed to innerScreenModifier. Its
    // result is then passed to outerScreenModifier, so whatever those add wraps around the
    // full-size background.
    Column(
        modifier = ScreenModifiers.outerScreenModifier(
            ScreenModifiers.innerScreenModifier(
                Modifier.Companion
                    .fillMaxSize()
                    .background(AppColors.background)
            )
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header row with 16dp padding on every side: back button, a 16dp gap, then the bold
        // title. It sits outside the scrolling column, so it stays in place while the steps
        // scroll.
        Row(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A new NavActionHandler is built on each click from the same navController, matching
            // the BackHandler path.
            IconButton(
                onClick = { NavActionHandler(navController).navigateToSettingsTab() },
                content = { BackIconComposable() }
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = stringResource(R.string.how_to_book),
                style = AppTypography.titleStyle.copy(
                    color = AppColors.contentColor,
                    fontWeight = FontWeight.Companion.Bold
                )
            )
        }
        // Body column that takes the remaining height and scrolls when the card is taller than the
        // screen. The scroll state is remembered, so the position survives recomposition.
        Column(
            modifier = Modifier.Companion
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.Companion.height(16.dp))
            // Modifier order matters here. Clipping comes before background so the fill gets the
            // 16dp rounded corners, and padding comes after background so the 24dp inset sits
            // inside the colored card.
            Column(
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(AppColors.cardBackground)
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Step numbers are literals passed in, not derived from position, so inserting or
                // reordering steps means renumbering them by hand.
                StepItem(
                    number = 1,
                    title = stringResource(R.string.get_booking_link),
                    description = stringResource(R.string.share_booking_link)
                )
                StepItem(
                    number = 2,
                    title = stringResource(R.string.access_booking_session),
                    description = stringResource(R.string.select_service_pick_time)
                )
                StepItem(
                    number = 3,
                    title = stringResource(R.string.must_link_google_calendar),
                    description = stringResource(R.string.link_google_account)
                )
                StepItem(
                    number = 4,
                    title = stringResource(R.string.session_booked),
                    description = stringResource(R.string.clients_receive_confirmation)
                )
                StepItem(
                    number = 5,
                    title = stringResource(R.string.receive_notification),
                    description = stringResource(R.string.you_get_notified)
                )
            }
            // 32dp of space below the card, so there is a gap after its end when scrolled to the
            // bottom.
            Spacer(modifier = Modifier.Companion.height(32.dp))
        }
    }
}

/**
 * Draws one step as a row: the number with a trailing dot in bold title style, a 16dp gap, then a
 * column of title over description.
 */
@Composable
fun StepItem(number: Int, title: String, description: String) {
    Row(
        modifier = Modifier.Companion.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Companion.Top
    ) {
        // For number = 3 this renders "3.". The 2dp top padding shifts it down relative to the
        // title beside it, since both are aligned to the top of the row.
        Text(
            text = "$number.",
            style = AppTypography.titleStyle.copy(
                color = AppColors.contentColor,
                fontWeight = FontWeight.Companion.Bold
            ),
            modifier = Modifier.Companion.padding(top = 2.dp)
        )
        Spacer(modifier = Modifier.Companion.width(16.dp))
        // This column has no weight, so it takes the width left after the number and gap, and long
        // titles or descriptions wrap within it.
        Column(
            modifier = Modifier.Companion,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = AppTypography.titleStyle.copy(
                    color = AppColors.contentColor,
                    fontWeight = FontWeight.Companion.Bold
                )
            )
            // 4dp gap between a step's title and its description.
            Spacer(modifier = Modifier.Companion.height(4.dp))
            Text(
                text = description,
                style = AppTypography.bodyStyle.copy(color = AppColors.contentColor)
            )
        }
    }
}
