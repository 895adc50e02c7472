package ui.home

import androidx.navigation.PopUpToBuilder as U_2

object PopUpToLambdas {
    /**
     * noAction ignores every action.
     */
    val noAction: (UiAction) -> Unit = { }

    val popUpInclusive: U_2.() -> Unit = { inclusive = true }

    /**
     * This has the same body as popUpInclusive, setting inclusive to true.
     */
    val popUpToInclusive: U_2.() -> Unit = { inclusive = true }
}
