/*
 * Connects the route selection flow to its view model: it collects state and effects, starts the
 * search for the given args, and sends user intents back through onIntent.
 */
package ui.route.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.zenvino.bus.ui.route.RouteSelectionViewModel
import ui.home.BackgroundTaskRunner
import ui.home.SearchTicketsArgs
import ui.home.UiEffectCollector

/**
 * The route selection for a search: the routes of [args], then seats, confirmation and the bought
 * ticket; leaving goes back or to the tickets tab with [navController].
 */
@Composable
fun SearchResultsScreen(
    args: SearchTicketsArgs,
    navController: NavHostController,
    viewModel: RouteSelectionViewModel = hiltViewModel()
) {
    val state = viewModel.state.collectAsState()
    val effect = viewModel.effect.collectAsState()
    // Keyed on args, so the search task runs once per distinct search and runs again only when
    // args change, not on recomposition.
    LaunchedEffect(args) {
        BackgroundTaskRunner(2, viewModel, args).run()
    }
    // Restarts whenever the effect value changes. The collector receives the State object itself,
    // with the nav controller to act on.
    LaunchedEffect(effect.value) {
        UiEffectCollector(effect, navController, viewModel, 2)()
    }
    // Only the current state value is passed down, so the content recomposes on each new state.
    RouteSelectionScreenContent(state.value, viewModel::onIntent)
}
