package r0

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Names androidx.navigation.compose.ComposeNavigator.Destination. */
typealias h_2 = androidx.navigation.compose.ComposeNavigator.Destination

/** Destination.content is internal to navigation-compose, so the field is read through reflection. */
private val content = h_2::class.java.getDeclaredField("content").apply { isAccessible = true }

/** Destination.content(scope, entry): shows the destination's composable content for entry. */
@Composable
fun h_2.k(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    @Suppress("UNCHECKED_CAST")
    val body = content.get(this) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
    body(scope, entry)
}
