/*
 * Sets up one navigation argument through the builder passed to invoke, choosing its type and, for
 * one kind, a default value. The companion holds one shared, ready-made instance per kind from 0
 * to 7, so routes can reuse them instead of building new ones.
 */
package navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Kinds 0 to 6 give the argument type NavType.StringType; any other kind gives NavType.IntType.
 */
class NavArgumentConfig(val kind: Int) : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        when (kind) {
            0 -> builder.type = NavType.StringType
            1 -> builder.type = NavType.StringType
            2 -> builder.type = NavType.StringType
            3 -> {
                builder.type = NavType.StringType
                // Only kind 3 sets a default, so that argument may be left out of the route and
                // then reads as "home".
                builder.defaultValue = "home"
            }

            4 -> builder.type = NavType.StringType
            5 -> builder.type = NavType.StringType
            6 -> builder.type = NavType.StringType
            else -> builder.type = NavType.IntType
        }
    }

    /**
     * ARG_7 is the only shared instance whose kind reaches the else branch, so it is the one that
     * yields an Int argument.
     */
    companion object {
        val ARG_0 = NavArgumentConfig(0)
        val ARG_1 = NavArgumentConfig(1)
        val ARG_2 = NavArgumentConfig(2)
        val ARG_3 = NavArgumentConfig(3)
        val ARG_4 = NavArgumentConfig(4)
        val ARG_5 = NavArgumentConfig(5)
        val ARG_6 = NavArgumentConfig(6)
        val ARG_7 = NavArgumentConfig(7)
    }
}
