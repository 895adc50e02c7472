/*
 * Provides one shared RouteSelectionIntent handler that ignores every intent it receives.
 */
package ui.route.compose

import ui.route.RouteSelectionIntent

internal object NoOpLambda {
    val instance: (RouteSelectionIntent) -> Unit = { }
}
