/*
 * Keeps the home screen's inner tab navigation on the tab that the route asks for, without
 * rebuilding tab history the user already has.
 */
package ui.home

import androidx.navigation.NavHostController

/**
 * Shows [tab] in the home screen's inner navigation when the route asks for another tab. When the
 * home screen comes back (back from a screen it opened), its tabs come back as the user left them.
 */
@Suppress("FunctionName")
internal fun TabRouteEffect(tabsController: NavHostController, tab: String) {
    // A previous back stack entry means the tabs already hold history, so the screen is treated as
    // restored and is left untouched.
    val restored = tabsController.previousBackStackEntry != null
    if (!restored && tabsController.currentDestination?.route != tab) {
        // launchSingleTop avoids stacking a second copy of a tab that is already on top.
        tabsController.navigate(tab) { launchSingleTop = true }
    }
}
