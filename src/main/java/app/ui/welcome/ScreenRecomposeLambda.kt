/*
 * Composable lambda that chooses a screen by mode: 0 shows LoadingScreen, 1 shows LoadingSpinner,
 * any other value shows SplashScreenContent.
 */
package app.ui.welcome

import androidx.compose.runtime.Composable

class ScreenRecomposeLambda(private val mode: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (mode) {
            0 -> LoadingScreen()
            1 -> LoadingSpinner()
            else -> SplashScreenContent()
        }
    }
}
