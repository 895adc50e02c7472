/*
 * Lays out the route selection flow as one list with four stacked steps, each fading in or out as
 * the state's flags change: routes, seat picker, confirmation and the bought ticket. All input,
 * back included, becomes an intent passed to onIntent, and the screen keeps no state of its own.
 * The ticket step shows a QR code of the booking code and, when the search and route are known,
 * the trip's details.
 */
package ui.route.compose

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenvino.bus.R
import ui.components2.PrimaryButton
import ui.components.QRCodeView
import ui.components.TicketDetailsCard
import ui.route.BackPressedIntent
import ui.route.RouteSelectionIntent
import ui.route.RouteSelectionState
import ui.route.ScreenEventSuccess
import ui.theme.AppColors

@Composable
fun RouteSelectionScreenContent(
    state: RouteSelectionState,
    onIntent: (RouteSelectionIntent) -> Unit
) {

    // System back and the top-bar arrow send the same intent, so back navigation is decided in one
    // place by the intent handler.
    BackHandler(onBack = { onIntent(BackPressedIntent) })
    // The list is padded by the Scaffold's inner padding so it starts below the top bar. Its
    // background is painted before that padding, so the padded area matches the screen colour.
    Scaffold(
        topBar = { CommonTopBar(onNavigateBack = { onIntent(BackPressedIntent) }) },
        containerColor = AppColors.Background
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.Background)
                .padding(innerPadding)
        ) {
            // Exactly one step section is visible at a time, chosen by the state's step flags.
            item {
                // Shown only while neither later-step flag is set. Sections fade out and in over
                // the same 300 ms, so on a step change both items briefly occupy the list.
                AnimatedVisibility(
                    visible = !state.showSecondStep && !state.showThirdStep,
                    enter = fadeIn(animationSpec = tween(durationMillis = 300)),
                    exit = fadeOut(animationSpec = tween(durationMillis = 300))
                ) {
                    // Every step gets the whole state and the same onIntent, so only the intent
                    // handler moves the flow between steps.
                    RouteSelectionBlock(state, onIntent)
                }
            }
            item {
                // Stays hidden once the third-step flag is set, even if the second-step flag is
                // still true, so later flags take precedence.
                AnimatedVisibility(
                    visible = state.showSecondStep && !state.showThirdStep,
                    enter = fadeIn(animationSpec = tween(durationMillis = 300)),
                    exit = fadeOut(animationSpec = tween(durationMillis = 300))
                ) {
                    SeatSelectionContent(state, onIntent)
                }
            }
            item {
                // Hides when the ticket is shown, so the third-step flag can remain set after the
                // ticket appears.
                AnimatedVisibility(
                    visible = state.showThirdStep && !state.showTicket,
                    enter = fadeIn(animationSpec = tween(durationMillis = 300)),
                    exit = fadeOut(animationSpec = tween(durationMillis = 300))
                ) {
                    ConfirmBookingBlock(state, onIntent)
                }
            }
            item {
                // The ticket has no hiding condition of its own: once showTicket is set it shows
                // regardless of the other flags, and the confirmation step hides for it.
                AnimatedVisibility(
                    visible = state.showTicket,
                    enter = fadeIn(animationSpec = tween(durationMillis = 300)),
                    exit = fadeOut(animationSpec = tween(durationMillis = 300))
                ) {
                    TicketView(state, onIntent)
                }
            }
        }
    }
}

/**
 * Final ticket screen, with the QR code, trip details and a button that finishes the flow.
 */
@Composable
fun TicketView(state: RouteSelectionState, onIntent: (RouteSelectionIntent) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.Background)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // qrContent is the state's booking code. The card below gets the pin as its booking
        // number, and its expanded flag follows hasServiceFee.
        QRCodeView(
            content = state.qrContent,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The details card is drawn only when both search args and the selected route are
        // non-null. The QR code and the done button show either way.
        state.searchArgs?.let { args ->
            state.selectedRoute?.let { route ->
                TicketDetailsCard(
                    searchArgs = args,
                    selectedRoute = route,
                    selectedSeats = state.selectedSeats,
                    bookingNumber = state.pin,
                    expanded = state.hasServiceFee,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        // Done only sends ScreenEventSuccess; the intent handler decides where the flow goes from
        // there.
        PrimaryButton(
            text = stringResource(R.string.common_done),
            onClick = { onIntent(ScreenEventSuccess) },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
