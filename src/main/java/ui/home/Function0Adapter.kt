/*
 * Adapts a callback to a no-argument Function0, where kind fixes what invoke does. The first
 * constructor wraps a plain Function0 and sets kind 6, so invoke falls through to calling it
 * directly. The second constructor stores a Function1 that invoke feeds a preset action object.
 */
package ui.home

import ui.route.BackPressedIntent
import ui.route.ConfirmBooking
import ui.route.ShowConfirmationIntent

class Function0Adapter : Function0<kotlin.Unit> {
    private val kind: Int
    /**
     * Stored untyped because it holds either function shape, so kind must match the constructor
     * used.
     */
    private val function: Any

    constructor(function: Function0<kotlin.Unit>) {
        this.kind = 6
        this.function = function
    }

    /**
     * Kinds 0-5 send a fixed action, with 2 and 3 both sending BackPressedIntent. Kinds 6 and above need
     * a Function0 or the cast fails.
     */
    constructor(function: Function1<Any?, kotlin.Unit>, kind: Int) {
        this.kind = kind
        this.function = function
    }

    override fun invoke(): kotlin.Unit = when (kind) {
        0 -> (function as Function1<Any?, kotlin.Unit>).invoke(UiAction.SwapCities)
        1 -> (function as Function1<Any?, kotlin.Unit>).invoke(UiAction.SearchTickets)
        2 -> (function as Function1<Any?, kotlin.Unit>).invoke(BackPressedIntent)
        3 -> (function as Function1<Any?, kotlin.Unit>).invoke(BackPressedIntent)
        4 -> (function as Function1<Any?, kotlin.Unit>).invoke(ConfirmBooking)
        5 -> (function as Function1<Any?, kotlin.Unit>).invoke(ShowConfirmationIntent)
        else -> (function as Function0<kotlin.Unit>).invoke()
    }
}
