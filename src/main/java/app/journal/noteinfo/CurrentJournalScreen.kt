/*
 * Shows one ticket's journal page: a header with a back arrow and a title, then a spinner, an
 * error message, the ticket with its note card, or a fallback message. Loading, error and ticket
 * state come from a Hilt-provided view model as flows collected into Compose state, so each new
 * value recomposes the body. A launched effect keyed on the ticket argument starts the background
 * work tied to that view model. The system back action and the arrow both pop the back stack. The
 * note card's add action navigates on with the ticket serialized to JSON in the route.
 */
package app.journal.noteinfo

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.gson.Gson
import com.zenvino.bus.R
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.ui.journal.CurrentJournalViewModel
import ticket.ui.TicketCard
import ui.home.BackgroundTaskRunner
import ui.journal.components.NoteInfoCard
import ui.modifier.backgroundByGradient
import ui.modifier.screenPadding
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun CurrentJournalScreen(
    navController: NavController,
    ticket: Ticket?
) {
    // hiltViewModel ties the instance to the nearest ViewModelStoreOwner, which is the back stack
    // entry under Navigation, so the same instance survives recomposition and is the one passed to
    // the effect below.
    val viewModel: CurrentJournalViewModel = hiltViewModel()
    val currentTicket by viewModel.currentTicket.collectAsState()
    val isLoading by viewModel.loading.collectAsState()
    val error by viewModel.error.collectAsState()

    // Intercepts the system back action while this screen is composed and does the same as the
    // arrow button, in place of the default back handling.
    BackHandler {
        navController.popBackStack()
    }

    // Runs on first composition and again whenever the ticket argument changes: the ticket is
    // shown, then read again from storage by its booking number.
    LaunchedEffect(ticket) {
        BackgroundTaskRunner(1, ticket, viewModel).run()
    }

    // Read once per composition and reused by the header title, the spinner and both message
    // texts.
    val onButtonPrimary = AppColors.onButtonPrimary

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .backgroundByGradient()
            .screenPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = { navController.popBackStack() }
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "ব্যাক",
                    tint = AppColors.onButtonPrimary
                )
            }
            // A zero-size spacer with 16dp padding on every side is 32dp wide, which sets the gap
            // between the arrow and the title.
            Spacer(
                modifier = Modifier.padding(
                    16.dp
                )
            )
            Text(
                text = stringResource(R.string.journal),
                style = AppTypography.body.copy(
                    color = onButtonPrimary,
                    fontWeight = FontWeight.Bold
                )
            )
        }

        when {
            // The branch order sets priority: while loading, the spinner wins even if an error or
            // a ticket is present, and an error hides any ticket; e.g. loading false, error set
            // and ticket set shows only the error.
            isLoading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = onButtonPrimary)
                }
            }
            error != null -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = error ?: stringResource(R.string.journal_ticket_load_error),
                        color =onButtonPrimary,
                        style = AppTypography.body
                    )
                }
            }
            currentTicket != null -> {
                // The scroll modifier comes before the padding, so the 16dp padding sits inside
                // the scrolled content and moves with it.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // A delegated property cannot be smart-cast, so the non-null check made by
                    // this branch has to be restated with !!.
                    val t = currentTicket!!
                    TicketCard(
                        ticket = t
                    )
                    NoteInfoCard(
                        noteText = t.note,
                        imageUrl = t.imageUrl,
                        onAddClick = {
                            kotlin.runCatching {
                                // The state value is read when the click happens rather than taken
                                // from t; any exception from serialization or navigation is caught
                                // by runCatching, and the click then does nothing.
                                val currentto = Gson().toJson(currentTicket)
                                // Uri.encode escapes characters such as slashes, braces and quotes
                                // in the JSON so the whole string stays one route segment.
                                navController.navigate(
                                    "note_info/${Uri.encode(currentto)}"
                                )
                            }
                        }
                    )
                }
            }
            else -> {
                // Reached only when nothing is loading, no error is set and no ticket is held.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.journal_ticket_load_error),
                        color =onButtonPrimary,
                        style = AppTypography.body
                    )
                }
            }
        }
    }
}
