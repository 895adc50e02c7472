/*
 * Emits Compose content chosen by an integer kind. Kind 1 wraps ActivitySurface in AppTheme, and
 * that surface draws kind 0 content, so theme, full-size surface and state-driven screen nest in
 * that order. Kind 0 picks a loading screen or the navigation host from a remembered state, and
 * other kinds turn a Boolean callback into a text button.
 */
package app.bus.factory

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.zaltanex.ZaltaNexState
import com.zenvino.bus.MainActivity
import ui.home.compose.CalendarDropdownAction
import app.design.CalendarDropdownContent
import androidx.navigation.compose.rememberNavController
import app.startup.ActivityStartupTask
import app.ui.navigation.AppNavHost
import ui.theme.AppTheme
import ui.theme.BackgroundColor
import app.ui.welcome.LoadingScreen

// Kind 0: main activity content, kind 1: themed main activity root, any other kind: calendar dropdown button.
internal class ComposeLambda(private val target: Any?, private val kind: Int) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                // Starts at IDLE and survives recomposition, so the first frame always shows
                // LoadingScreen.
                val state = remember { mutableStateOf(ZaltaNexState.IDLE) }
                // Hands this state holder and the activity to ComposeCallbackFunction and uses its
                // result as the disposal handle.
                DisposableEffect(Unit) { ComposeCallbackFunction(0, activity, state)(this) as DisposableEffectResult }
                // Keyed on Unit, so it runs once when this content enters composition, not on each
                // recomposition.
                LaunchedEffect(Unit) { ActivityStartupTask(activity) }
                when (state.value) {
                    ZaltaNexState.INITIALIZING,
                    ZaltaNexState.LOADING,
                    ZaltaNexState.PRIVACY_REQUIRED,
                    ZaltaNexState.IDLE -> LoadingScreen()
                    // READY and ERROR both lead to the navigation host, and any state not listed
                    // emits nothing.
                    ZaltaNexState.READY -> AppNavHost(rememberNavController())
                    ZaltaNexState.ERROR -> AppNavHost(rememberNavController())
                    else -> {}
                }
            }
            1 -> {
                AppTheme(false) { ActivitySurface(target as MainActivity)() }
            }
            else -> {
                // The target must be a (Boolean) -> Unit here, or this cast throws.
                val onSelect = target as (Boolean) -> Unit
                // Remembering keyed on onSelect rebuilds the click action only when a different
                // callback arrives.
                TextButton(
                    onClick = remember(onSelect) { CalendarDropdownAction(onSelect, 2) },
                    content = CalendarDropdownContent.buttonLabel
                )
            }
        }
    }
}

// Full-size surface that hosts the main activity content.
internal class ActivitySurface(private val activity: MainActivity) {
    @Composable
    operator fun invoke() {
        Surface(modifier = Modifier.fillMaxSize(), color = BackgroundColor) {
            ComposeLambda(activity, 0)()
        }
    }
}
