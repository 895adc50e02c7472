package navigation

/** Names androidx.navigation.NavOptionsBuilder. */
typealias NavOptionsBuilder = androidx.navigation.NavOptionsBuilder
