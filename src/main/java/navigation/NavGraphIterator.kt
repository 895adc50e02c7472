package navigation

/** Names the iterator over a graph's direct children that androidx.navigation.NavGraph.iterator() returns. */
typealias NavGraphIterator = MutableIterator<androidx.navigation.NavDestination>

/** The iterator over the direct children of [graph] (NavGraph.iterator()). */
fun NavGraphIterator(graph: androidx.navigation.NavGraph): NavGraphIterator = graph.iterator()
