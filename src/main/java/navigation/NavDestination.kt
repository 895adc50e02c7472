package navigation

/** Names androidx.navigation.NavDestination. */
typealias NavDestination = androidx.navigation.NavDestination
