package navigation

/** Names androidx.navigation.NavGraph. */
typealias NavGraph = androidx.navigation.NavGraph
