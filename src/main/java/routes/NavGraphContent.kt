/*
 * Registers composable destinations on a NavGraphBuilder. invoke picks the set by kind, and each
 * route is tied to a screen number and its argument configurations. NavComposableContent turns
 * these into content that navigates with the shared controller.
 */
package routes

import androidx.compose.runtime.currentComposer
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import navigation.NavArgumentConfig
import navigation.NavComposableContent

/**
 * The destinations of a NavHost whose screens navigate with [navController]: kind 2 the tabs of
 * the home screen (home, tickets, journal, settings), any other kind the app's screens.
 */
class NavGraphContent(private val navController: NavHostController, private val kind: Int) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // Kind 2 registers only the four tabs and returns, so the app screens below never appear
        // in that graph.
        if (kind == 2) {
            builder.destination("home", 9)
            builder.destination("tickets", 10)
            builder.destination("journal", 11)
            builder.destination("settings", 12)
            return
        }
        builder.destination("splash", 5)
        builder.destination("welcome", 6)
        builder.destination("home_wrapper", 7)
        // home_wrapper is registered in both forms, one without and one with the optional tab
        // query argument.
        builder.destination("home_wrapper?tab={tab}", 8, "tab" to NavArgumentConfig.ARG_3)
        builder.destination(
            "route_selection/{fromCity}/{toCity}/{date}/{persons}", 0,
            "fromCity" to NavArgumentConfig.ARG_0,
            "toCity" to NavArgumentConfig.ARG_1,
            "date" to NavArgumentConfig.ARG_2,
            "persons" to NavArgumentConfig.ARG_7
        )
        builder.destination("how_to_book", 1)
        builder.destination("ticket_view/{ticketData}", 2, "ticketData" to NavArgumentConfig.ARG_4)
        builder.destination("current_journal/{ticketData}", 3, "ticketData" to NavArgumentConfig.ARG_5)
        builder.destination("note_info/{ticketData}", 4, "ticketData" to NavArgumentConfig.ARG_6)
    }

    private fun NavGraphBuilder.destination(route: String, screen: Int, vararg arguments: Pair<String, NavArgumentConfig>) {
        // Created once per destination while the graph is built, outside the composable block, so
        // every back-stack entry of this route shares the same content object.
        val content = NavComposableContent(navController, screen)
        composable(route, arguments.map { (name, config) -> navArgument(name, config) }) { entry ->
            content(this, entry, currentComposer, 0)
        }
    }
}
