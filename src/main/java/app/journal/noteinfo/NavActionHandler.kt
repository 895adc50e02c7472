/*
 * Wraps a NavController in named navigation actions. The journal routes pass tab=journal to
 * home_wrapper and use the inclusive HomeNavigation blocks. The settings and fallback routes use
 * blocks from HomeNavigationAction. The back methods all pop the top entry.
 */
package app.journal.noteinfo

import androidx.navigation.NavController
import androidx.navigation.NavInflater
import app.ui.welcome.HomeNavigationAction

class NavActionHandler(private val navController: NavController) {
    fun navigateToJournalTab() {
        navController.navigate("home_wrapper?tab=journal", HomeNavigation.navigateJournalTab)
    }

    fun navigateToJournalTabFromNote() {
        navController.navigate("home_wrapper?tab=journal", HomeNavigation.navigateJournalTabFromNote)
    }

    fun navigateUp() {
        // popBackStack returns false when nothing could be popped; this method and the other back
        // methods ignore that result.
        navController.popBackStack()
    }

    fun backAction() {
        navController.popBackStack()
    }

    fun navigateToSettingsTab() {
        navController.navigate("home_wrapper?tab=settings", HomeNavigationAction.homeTabOptions)
    }

    fun navigateToSettingsTabFromCallback() {
        navController.navigate("home_wrapper?tab=settings", HomeNavigationAction.homeWrapperOptions)
    }

    fun navigateToHomeFallback() {
        navController.navigate("home_wrapper", HomeNavigationAction.fallbackOptions)
    }

    fun navigateToHowToBookFromOnboarding() {
        navController.navigate("how_to_book")
    }

    fun navigateBack() {
        navController.popBackStack()
    }

    fun closeScreen() {
        navController.popBackStack()
    }

    /**
     * The inflater shares the controller's context and navigator provider, so graphs it inflates
     * use the same navigators.
     */
    fun createNavInflater(): NavInflater =
        NavInflater(navController.context, navController.navigatorProvider)

    fun returnToPrevious() {
        navController.popBackStack()
    }
}
