package ui.home

import androidx.navigation.PopUpToBuilder

object PopUpToLambdas {
    /**
     * noAction ignores every action.
     */
    val noAction: (UiAction) -> Unit = { }

    val popUpInclusive: PopUpToBuilder.() -> Unit = { inclusive = true }

    /**
     * This has the same body as popUpInclusive, setting inclusive to true.
     */
    val popUpToInclusive: PopUpToBuilder.() -> Unit = { inclusive = true }
}
