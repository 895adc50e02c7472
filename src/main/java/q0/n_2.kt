package q0

import androidx.navigation.NavDestination

/** Names androidx.navigation.NavBackStackEntry. */
typealias n_2 = androidx.navigation.NavBackStackEntry

/** NavBackStackEntry.destination. */
val n_2.d: NavDestination get() = destination
