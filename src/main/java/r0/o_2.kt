package r0

import androidx.navigation.NavBackStackEntry
import androidx.navigation.Navigator
import androidx.navigation.NavigatorState
import kotlinx.coroutines.flow.StateFlow

/** Names androidx.navigation.compose.DialogNavigator. */
typealias o_2 = androidx.navigation.compose.DialogNavigator

/** Navigator.getState() is protected, so the navigator's state is read through reflection. */
private val getState = Navigator::class.java.getDeclaredMethod("getState").apply { isAccessible = true }

/** Navigator.state: the state the navigator was attached to. */
fun o_2.b(): NavigatorState = getState.invoke(this) as NavigatorState

/** NavigatorState.backStack. */
val NavigatorState.e: StateFlow<List<NavBackStackEntry>> get() = backStack

/**
 * The flow behind a read-only StateFlow (kotlinx keeps ReadonlyStateFlow and its delegate
 * internal); the read-only flow always shows its value, so the flow itself stands for it.
 */
val <T> StateFlow<T>.c: StateFlow<T> get() = this

/** NavigatorState.markTransitionComplete(entry). */
fun NavigatorState.b(entry: NavBackStackEntry) = markTransitionComplete(entry)
