/*
 * Shows the splash and loading screens. SplashScreen collects the view model's ticket flag as
 * state and reruns its navigation effect whenever that flag changes. SplashScreenContent draws the
 * animated ring and the app name. LoadingScreen and LoadingSpinner show a centered progress
 * indicator on the app background.
 */
package app.ui.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.tasks.PrivacyInitAction
import com.zenvino.bus.R
import com.zenvino.bus.ui.screens.SplashViewModel
import ui.components.BigAnimatedScoreView
import ui.theme.AppColors
import ui.theme.AppTypography

/** The first screen: once it is known whether tickets are saved, it goes home or to the welcome. */
@Composable
fun SplashScreen(navController: NavController, viewModel: SplashViewModel = hiltViewModel()) {
    val hasTickets = viewModel.hasTickets.collectAsState()
    // Because the effect is keyed on the flag's value, it is cancelled and relaunched when the
    // value changes, so navigation is decided again with the latest answer.
    LaunchedEffect(hasTickets.value) {
        // The State object itself is passed rather than its value, so the handler reads the flag
        // at the moment it runs.
        PrivacyInitAction().navigateFromHome(navController, hasTickets)
    }
    SplashScreenContent()
}

/** The app's name over a ring that fills while the splash waits. */
@Composable
fun SplashScreenContent() {
    Column(
        modifier = Modifier.fillMaxSize().background(AppColors.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BigAnimatedScoreView()
        Spacer(Modifier.height(24.dp))
        Text(text = stringResource(R.string.app_name), style = AppTypography.title)
    }
}

/** Shown while the app's start work runs. */
@Composable
fun LoadingScreen() {
    Box(
        modifier = Modifier.fillMaxSize().background(AppColors.background),
        contentAlignment = Alignment.Center
    ) {
        LoadingSpinner()
    }
}

@Composable
fun LoadingSpinner() {
    // No progress value is given, so the indicator spins for as long as the loading screen stays
    // in composition.
    CircularProgressIndicator(color = AppColors.accent)
}
