/*
 * Defines the route selection screen's model: one immutable state, the intents the screen sends,
 * and the one-shot effects it gets back. Steps are chosen by boolean flags rather than by one step
 * value, so screens read them in order of precedence. Seat numbers run from 1 to SEAT_COUNT.
 */
package ui.route

import com.zenvino.bus.domain.Route
import ui.home.SearchTicketsArgs

/**
 * The route selection screen: the search, its routes, then the seat picker, the confirmation and
 * the bought ticket, each shown over the previous one.
 */
data class RouteSelectionState(
    val isLoading: Boolean = false,
    val searchArgs: SearchTicketsArgs? = null,
    val routes: List<Route> = emptyList(),
    val error: String? = null,
    /** The free seats of the bus, out of 1 to [SEAT_COUNT]. */
    val availableSeats: Set<Int>? = null,
    val showSeatPicker: Boolean = false,
    val selectedRoute: Route? = null,
    val selectedSeats: Set<Int> = emptySet(),
    val showConfirmation: Boolean = false,
    /** The bought ticket is shown (the top layer; back then goes to the tickets tab). */
    val showTicket: Boolean = false,
    val hasServiceFee: Boolean = false,
    /** The ticket is being bought. */
    val isBusy: Boolean = false,
    val bookingCode: String = "",
    val pin: String = "",
) {
    /** The seats that are taken. */
    val reservedSeats: Set<Int> get() = (1..SEAT_COUNT).toSet() - availableSeats.orEmpty()

    // The screens' names for the fields above.
    val loading: Boolean get() = isLoading
    /**
     * These aliases are computed getters, not constructor fields, so copy() can set only the
     * original names.
     */
    val insured: Boolean get() = hasServiceFee
    val seatNumbers: Set<Int> get() = selectedSeats
    val showSecondStep: Boolean get() = showSeatPicker
    val showThirdStep: Boolean get() = showConfirmation
    /**
     * The QR code carries the booking code. The pin is a separate value, which the ticket card
     * shows as its booking number.
     */
    val qrContent: String get() = bookingCode

    companion object {
        /**
         * Used by reservedSeats. While availableSeats is null, every seat 1..28 counts as taken;
         * free seats {1, 2} leave 26 taken.
         */
        const val SEAT_COUNT = 28
    }
}

/**
 * Everything the screen sends to its view model.
 */
sealed class RouteSelectionIntent

/**
 * Carries the search to load routes for.
 */
data class SearchTicketsIntent(val args: SearchTicketsArgs) : RouteSelectionIntent()

data class RouteSelectedIntent(val route: Route) : RouteSelectionIntent()

/**
 * Sent by both system back and the top-bar arrow.
 */
object BackPressedIntent : RouteSelectionIntent()

/** A tap on seat [seat]. */
data class ImageIndexIntent(val seat: Int) : RouteSelectionIntent()

object ShowConfirmationIntent : RouteSelectionIntent()

object ConfirmBooking : RouteSelectionIntent()

/** The insurance switch. */
data class PassengersChanged(val enabled: Boolean) : RouteSelectionIntent()

/**
 * Sent by the ticket view's done button.
 */
object ScreenEventSuccess : RouteSelectionIntent()

/**
 * One-shot results that the view model sends to the screen, such as leaving it or showing an error
 * message.
 */
sealed class RouteSelectionEffect

object NavigateBack : RouteSelectionEffect()

object NavigateToTickets : RouteSelectionEffect()

data class RouteErrorEvent(val message: String) : RouteSelectionEffect()
