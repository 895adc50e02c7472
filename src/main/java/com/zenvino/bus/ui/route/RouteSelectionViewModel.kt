/*
 * Runs the route booking flow through onIntent: search, route choice, seat picking, confirmation
 * and saving a ticket. The UI state is one RouteSelectionState that is replaced by copy, and
 * navigation requests go out through a separate effect flow. Search and save run in viewModelScope
 * through PrivacyInitAction, which receives this view model; every other intent is a synchronous
 * state change.
 */
package com.zenvino.bus.ui.route

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tasks.PrivacyInitAction
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.domain.repository.BusRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.security.SecureRandom
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.random.asKotlinRandom
import ui.route.BackPressedIntent
import ui.route.ConfirmBooking
import ui.route.ImageIndexIntent
import ui.route.NavigateBack
import ui.route.NavigateToTickets
import ui.route.PassengersChanged
import ui.route.RouteSelectedIntent
import ui.route.RouteSelectionEffect
import ui.route.RouteSelectionIntent
import ui.route.RouteSelectionState
import ui.route.ScreenEventSuccess
import ui.route.SearchTicketsIntent
import ui.route.ShowConfirmationIntent

@HiltViewModel
class RouteSelectionViewModel @Inject constructor(
    val repository: BusRepository,
) : ViewModel() {
    internal val mutableState = MutableStateFlow(RouteSelectionState())
    val state = mutableState.asStateFlow()

    /**
     * This is a StateFlow that is never reset here, so setting the same effect object again emits
     * nothing.
     */
    internal val mutableEffect = MutableStateFlow<RouteSelectionEffect?>(null)
    val effect = mutableEffect.asStateFlow()

    fun onIntent(intent: RouteSelectionIntent) {
        when (intent) {
            is SearchTicketsIntent -> {
                // Loading is raised and any old error cleared before the search starts. The args
                // are kept because seat limits and the ticket read them later.
                mutableState.value = mutableState.value.copy(
                    isLoading = true,
                    searchArgs = intent.args,
                    error = null
                )
                with(viewModelScope) {
                    launch {
                        PrivacyInitAction().searchRoutes(this@RouteSelectionViewModel, intent.args)
                    }
                }
            }

            is RouteSelectedIntent -> {
                // Seats already on the state are reused. The random set is used only when there
                // are none: it shuffles seats 1 to SEAT_COUNT and drops 1 to 10 of them, so with N
                // seats between N−10 and N−1 stay free.
                val routeSeats = mutableState.value.availableSeats
                // Если свободные места ещё не заданы, берётся случайный набор мест
                val simulatedSeats = (1..RouteSelectionState.SEAT_COUNT).toList().shuffled().drop((1..10).random()).toSet()
                val selectedSeats = if (routeSeats.isNullOrEmpty())
                    simulatedSeats
                else
                    routeSeats
                // Any earlier seat choice is cleared, but a non-empty availableSeats carries over
                // to the next route picked.
                mutableState.value = mutableState.value.copy(
                    showSeatPicker = true,
                    selectedRoute = intent.route,
                    selectedSeats = emptySet(),
                    availableSeats = selectedSeats
                )

            }

            is BackPressedIntent -> {
                // Back closes one layer at a time in this order: a shown ticket goes to the
                // tickets screen, then the confirmation closes, then the seat picker, and
                // otherwise the screen is left.
                when {
                    mutableState.value.showTicket -> {
                        mutableEffect.value = NavigateToTickets
                    }

                    mutableState.value.showConfirmation -> {
                        mutableState.value =
                            mutableState.value.copy(showConfirmation = false)
                    }

                    mutableState.value.showSeatPicker -> {
                        mutableState.value = mutableState.value.copy(
                            showSeatPicker = false,
                            selectedSeats = emptySet()
                        )
                    }

                    else -> {
                        mutableEffect.value = NavigateBack
                    }
                }
            }

            is ImageIndexIntent -> {
                val seatId = intent.seat
                val current = mutableState.value.selectedSeats
                // With no search args the limit is 0, so seats can be removed but never added. For
                // example, with 2 persons and {3, 7} chosen, tapping 9 changes nothing and tapping
                // 3 leaves {7}.
                val maxSeats = mutableState.value.searchArgs?.persons ?: 0
                val newSet = current.toMutableSet()
                if (newSet.contains(seatId)) {
                    newSet.remove(seatId)
                } else if (newSet.size < maxSeats) {
                    newSet.add(seatId)
                }
                mutableState.value = mutableState.value.copy(selectedSeats = newSet)
            }

            is ShowConfirmationIntent -> {
                mutableState.value = mutableState.value.copy(showConfirmation = true)
            }

            is ConfirmBooking -> {
                Log.d("blabla", "Confirm booking clicked")
                // Uses SecureRandom to build a 20-character code from A–Z and 0–9 and a six-digit
                // PIN from 100000 to 999999.
                val secureRandom = SecureRandom().asKotlinRandom()
                mutableState.value = mutableState.value.copy(
                    bookingCode = (List(20) { (('A'..'Z') + ('0'..'9')).random(secureRandom) }.joinToString("")),
                    pin = ((100000..999999).random(secureRandom).toString())
                )
                // The 5% fee applies when hasServiceFee is on, which PassengersChanged sets. For
                // example, a 10.0 price gives 10.5, and with 2 persons the ticket total is 21.0.
                // With no route the total is 0.0.
                val total =
                    (mutableState.value.selectedRoute?.priceUsd ?: 0.0) *
                            if (mutableState.value.hasServiceFee) 1.05 else 1.0
                // A missing route or missing args fall back to empty text, 0.0 hours and 1 person.
                // The departure is the route's first listed one, seats are sorted, the code goes
                // to qrCode and the PIN to bookingNumber.
                val ticket = Ticket(
                    toCity = mutableState.value.selectedRoute?.to ?: "",
                    fromCity = mutableState.value.selectedRoute?.from ?: "",
                    date = mutableState.value.searchArgs?.date ?: "",
                    persons = mutableState.value.searchArgs?.persons ?: 1,
                    totalPriceUsd = total * (mutableState.value.searchArgs?.persons ?: 1),
                    durationHours = mutableState.value.selectedRoute?.durationHours
                        ?: 0.0,
                    departure = mutableState.value.selectedRoute?.departures?.firstOrNull()
                        ?: "",
                    seats = mutableState.value.selectedSeats.toList().sorted(),
                    qrCode = mutableState.value.bookingCode,
                    bookingNumber = mutableState.value.pin
                )
                with(viewModelScope) {
                    launch {
                        // isBusy stays on during the save, and showTicket is set only after
                        // saveTicket returns.
                        mutableState.value = mutableState.value.copy(isBusy = true)
                        PrivacyInitAction().saveTicket(this@RouteSelectionViewModel, ticket)
                        // Saved: the bought ticket is shown.
                        mutableState.value = mutableState.value.copy(isBusy = false, showTicket = true)
                    }
                }
            }

            is PassengersChanged -> {
                mutableState.value = mutableState.value.copy(
                    hasServiceFee = intent.enabled
                )
            }

            is ScreenEventSuccess -> {
                // Sends the same effect that back sends while a ticket is shown.
                mutableEffect.value = NavigateToTickets
            }
        }

    }
}
