/*
 * Shows the ticket journal as a bold title followed by one body chosen from the JournalViewModel's
 * loading, error and tickets flows. Each flow is collected as Compose state, so any change
 * recomposes the screen and may switch the body. The checks run in order: loading hides an error
 * or tickets, and an error hides tickets. Only a non-empty list reaches the lazy list built by
 * ListContentLambda. The system back press is routed to ActivityCallback.
 */
package app.journal.noteinfo

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ui.home.ActivityCallback
import ui.theme.BodyTextStyle
import ui.theme.ContentColor
import ui.theme.ScreenBackground
import app.ui.innerScreenPadding
import app.ui.outerScreenPadding
import com.zenvino.bus.R
import com.zenvino.bus.ui.journal.JournalViewModel
import androidx.navigation.NavHostController

@Composable
fun JournalScreen(navController: NavHostController) {
    // hiltViewModel returns the instance held by the current ViewModelStoreOwner, so it survives
    // recomposition instead of being created anew.
    val viewModel: JournalViewModel = hiltViewModel()
    val activity = LocalContext.current
    val tickets = viewModel.tickets.collectAsState()
    val isLoading = viewModel.loading.collectAsState()
    val error = viewModel.error.collectAsState()

    // While this screen is composed, this handler takes the back press in place of the default
    // handling.
    BackHandler(onBack = ActivityCallback(activity, 1))


    val textStyle = BodyTextStyle.copy(color = ContentColor, fontWeight = FontWeight.Bold)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ScreenBackground)
            .outerScreenPadding()
            .innerScreenPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.ticket_journal),
            modifier = Modifier.padding(16.dp),
            style = textStyle
        )

        // For example, if loading is true and an error is also set, only the spinner shows.
        if (isLoading.value) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = ContentColor)
            }
        } else if (error.value != null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(error.value ?: stringResource(R.string.unknown_error), color = ContentColor, style = BodyTextStyle)
            }
        } else if (tickets.value.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.no_completed_tickets_yet), color = ContentColor, style = BodyTextStyle)
            }
        } else {
            // The State object itself is handed over, not its value. A kind of 0 makes
            // ListContentLambda read it as a flat list of Ticket.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                content = ListContentLambda(tickets, navController, 0)
            )
        }
    }
}
