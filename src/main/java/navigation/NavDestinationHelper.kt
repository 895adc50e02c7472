package navigation

import android.content.Context
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination

/** The companion helpers of androidx.navigation.NavDestination and NavGraph, called as plain functions. */
object NavDestinationHelper {
    /** A readable name for destination id [id]: its resource name, or the number (NavDestination.getDisplayName). */
    fun getDisplayName(context: Context, id: Int): String =
        androidx.navigation.NavDestination.getDisplayName(context, id)

    /** [destination] and its parents up to the root graph (NavDestination.hierarchy). */
    fun hierarchy(destination: androidx.navigation.NavDestination): Sequence<androidx.navigation.NavDestination> =
        destination.hierarchy

    /** The destination [graph] finally starts at, following nested start graphs (NavGraph.findStartDestination). */
    fun findStartDestination(graph: androidx.navigation.NavGraph): androidx.navigation.NavDestination =
        graph.findStartDestination()
}
