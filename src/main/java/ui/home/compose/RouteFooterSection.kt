/*
 * Holds the to-city field's placeholder and clear icon as stored lambdas, created once and reused.
 */
package ui.home.compose

import androidx.compose.runtime.Composable

/** The to-city field's placeholder and clear icon. */
object RouteFooterSection {
    val placeholder: @Composable () -> Unit = { ToLocationLabel() }
    val clearIcon: @Composable () -> Unit = { ToLocationClearIcon() }
}
