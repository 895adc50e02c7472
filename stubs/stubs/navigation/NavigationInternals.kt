/*
 * Members of navigation and navigation-compose that the libraries keep internal or protected, so
 * there is no public API to call; each is reached through reflection.
 */
package stubs.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.Navigator
import androidx.navigation.NavigatorState
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator

private val getState = Navigator::class.java.getDeclaredMethod("getState").apply { isAccessible = true }

/** Navigator.state: the state the navigator was attached to. */
fun Navigator<*>.navigatorState(): NavigatorState = getState.invoke(this) as NavigatorState

private val dismiss = DialogNavigator::class.java.getMethod("dismiss\$navigation_compose_release", NavBackStackEntry::class.java)

/** DialogNavigator.dismiss(entry): closes the dialog of entry. */
fun DialogNavigator.dismissDialog(entry: NavBackStackEntry) {
    dismiss.invoke(this, entry)
}

private val content = ComposeNavigator.Destination::class.java.getDeclaredField("content").apply { isAccessible = true }

/** Destination.content(scope, entry): shows the destination's composable content for entry. */
@Composable
fun ComposeNavigator.Destination.showContent(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    @Suppress("UNCHECKED_CAST")
    val body = content.get(this) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
    body(scope, entry)
}
