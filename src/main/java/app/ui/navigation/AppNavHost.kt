/*
 * Sets up the navigation graph on the given controller. Its routes come from NavGraphContent built
 * with that same controller, and navigation begins at "splash".
 */
package app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import routes.NavGraphContent

/** The app's screens, starting from the splash screen. */
@Composable
fun AppNavHost(navController: NavHostController) {
    NavHost(navController = navController, startDestination = "splash", builder = NavGraphContent(navController, 1))
}
