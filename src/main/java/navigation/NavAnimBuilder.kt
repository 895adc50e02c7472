package navigation

/** Names androidx.navigation.AnimBuilder. */
typealias NavAnimBuilder = androidx.navigation.AnimBuilder
