/*
 * Connects the home tab to its view model. The tab collects the state and the one-shot messages,
 * hands each message to a collector together with the nav controller, and sends user actions back
 * through onAction.
 */
package ui.home

import androidx.activity.compose.BackHandler
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.zenvino.bus.ui.home.HomeViewModel
import ui.theme.AppColors

/** The home tab: the trip search form; a search opens the route selection with [navController]. */
@Composable
fun HomeTabScreen(navController: NavHostController, viewModel: HomeViewModel = hiltViewModel()) {
    val state = viewModel.state.collectAsState()
    val message = viewModel.message.collectAsState()
    // The effect is keyed on the message value, so the collector runs again whenever a new,
    // unequal message arrives. It does not rerun on plain recomposition.
    LaunchedEffect(message.value) {
        UiEffectCollector(message, navController, viewModel, 0)()
    }
    BackHandler(onBack = ActivityCallback(LocalContext.current, 0))
    HomeScreenContent(state.value, viewModel::onAction, navController)
}

/** The search form for [uiState]; every user event goes to [onAction]. */
@Composable
fun HomeScreenContent(uiState: HomeState, onAction: (UiAction) -> Unit, navController: NavHostController) {
    // The Scaffold's inner padding is passed to the content lambda, which is built from the state
    // and onAction.
    Scaffold(containerColor = AppColors.background, content = { HomeScreenContentLambda(uiState, onAction)(it) })
}
