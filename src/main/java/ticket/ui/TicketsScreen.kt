/*
 * Composes the tickets tab from TicketsViewModel's flows and the ticket view from a single ticket
 * that may be missing, along with shared top-bar and list pieces. The tab shows exactly one of a
 * spinner, an error, an empty message or the list. The ticket view shows either the ticket's
 * content or a load error under a top bar.
 */
package ticket.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.journal.noteinfo.ListContentLambda
import com.zenvino.bus.R
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.ui.ticket.TicketsViewModel
import ui.home.ActivityCallback
import ui.theme.AppColors
import ui.theme.AppTypography

/** The tickets tab: the coming tickets, then the completed ones; a ticket opens in the ticket view. */
@Composable
fun TicketsScreen(navController: NavHostController, viewModel: TicketsViewModel = hiltViewModel()) {
    // Each flow is collected as State, so any change in the ViewModel recomposes the screen.
    val items = viewModel.uiList.collectAsState()
    val loading = viewModel.loading.collectAsState()
    val error = viewModel.errorMessage.collectAsState()
    // Back presses on this tab go to ActivityCallback rather than to the nav controller's back
    // stack.
    BackHandler(onBack = ActivityCallback(LocalContext.current, 2))
    Box(modifier = Modifier.fillMaxSize().background(AppColors.background), contentAlignment = Alignment.Center) {
        // The branches are checked in order: loading beats an error, and an error beats an empty
        // list. So the empty message appears only when loading is false and errorMessage is null.
        when {
            loading.value -> CircularProgressIndicator(color = AppColors.accent)
            error.value != null -> Text(error.value.orEmpty(), style = AppTypography.body)
            // toItems leaves out empty groups, so having no saved tickets gives an empty list and
            // this message.
            items.value.isEmpty() -> Text(stringResource(R.string.no_tickets_yet), style = AppTypography.body)
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = ListContentLambda(items, navController, 1)
            )
        }
    }
}

/** The ticket view: the ticket's route and details, and its QR code; back returns to the list. */
@Composable
fun TicketDetailsScreen(navController: NavHostController, ticket: Ticket?) {
    Scaffold(
        topBar = { TicketViewTopBarLambda(navController, 1)() },
        containerColor = AppColors.background,
        content = { padding ->
            if (ticket != null) {
                // TicketListContentLambda returns content that takes the Scaffold padding, so the
                // ticket sits below the top bar.
                TicketListContentLambda(ticket)(padding)
            } else {
                // A null ticket gets the same padding, so the error text is centred in the space
                // under the top bar.
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    Text(stringResource(R.string.journal_ticket_load_error), style = AppTypography.body)
                }
            }
        }
    )
}

/** Pieces of the ticket view's top bar. */
object ComposeNodeHelper {
    /**
     * The AutoMirrored arrow flips in right-to-left layouts, and its description comes from
     * resources so screen readers announce it.
     */
    val backIcon: @Composable () -> Unit = {
        androidx.compose.material3.Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back)
        )
    }
    val topBarTitle: @Composable () -> Unit = { Text(stringResource(R.string.ticket_view_title)) }
}

/** Parts of the tickets list. */
object TicketListComposables {
    /** The title over the completed (past) tickets. */
    val completedHeader: @Composable LazyItemScope.() -> Unit = {
        Text(stringResource(R.string.completed_tickets), style = AppTypography.title, modifier = Modifier.padding(top = 8.dp))
    }
}
