package ui.home

import androidx.navigation.NavHostController

/** Shows [tab] in the home screen's inner navigation when the route asks for another tab. */
@Suppress("FunctionName")
internal fun TabRouteEffect(tabsController: NavHostController, tab: String) {
    if (tabsController.currentDestination?.route != tab) {
        tabsController.navigate(tab) { launchSingleTop = true }
    }
}
