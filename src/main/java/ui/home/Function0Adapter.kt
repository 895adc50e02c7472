package ui.home

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import ui.route.BackClicked
import ui.route.ConfirmClicked
import ui.route.DismissClicked

class Function0Adapter : Function0<kotlin.Unit> {
    private val kind: Int
    private val function: Any

    /**
     * This form always uses kind 6, so invoke calls the wrapped function directly.
     */
    constructor(function: Function0<kotlin.Unit>) {
        this.kind = 6
        this.function = function
    }

    /**
     * Kinds 0-5 send a fixed action, with 2 and 3 both sending BackClicked. Kinds 6 and above need
     * a Function0 or the cast fails.
     */
    constructor(function: Function1<Any?, kotlin.Unit>, kind: Int) {
        this.kind = kind
        this.function = function
    }

    override fun invoke(): kotlin.Unit = when (kind) {
        0 -> (function as Function1<Any?, kotlin.Unit>).invoke(ClearSelection)
        1 -> (function as Function1<Any?, kotlin.Unit>).invoke(DismissDialog)
        2 -> (function as Function1<Any?, kotlin.Unit>).invoke(BackClicked)
        3 -> (function as Function1<Any?, kotlin.Unit>).invoke(BackClicked)
        4 -> (function as Function1<Any?, kotlin.Unit>).invoke(ConfirmClicked)
        5 -> (function as Function1<Any?, kotlin.Unit>).invoke(DismissClicked)
        else -> (function as Function0<kotlin.Unit>).invoke()
    }
}
