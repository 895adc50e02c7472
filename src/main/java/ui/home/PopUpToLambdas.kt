package ui.home

import q0.U_2

object PopUpToLambdas {
    /**
     * noAction ignores every action.
     */
    val noAction: (UiAction) -> Unit = { }

    val popUpInclusive: U_2.() -> Unit = { a = true }

    /**
     * This has the same body as popUpInclusive, setting a to true.
     */
    val popUpToInclusive: U_2.() -> Unit = { a = true }
}
