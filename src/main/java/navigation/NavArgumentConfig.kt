package navigation

import q0.P_2
import q0.j

/**
 * Kinds 0 to 6 give the argument type P_2.i; any other kind gives P_2.a.
 */
class NavArgumentConfig(val kind: Int) : Function1<j, Unit> {
    override fun invoke(builder: j) {
        when (kind) {
            0 -> builder.a(P_2.i)
            1 -> builder.a(P_2.i)
            2 -> builder.a(P_2.i)
            3 -> {
                builder.a(P_2.i)
                // default value "home", marked as present
                val argument = builder.a
                // Keep in step with the "home" fallback used when reading tab, so a route without
                // tab still resolves.
                argument.b = "home"
                argument.c = true
            }

            4 -> builder.a(P_2.i)
            5 -> builder.a(P_2.i)
            6 -> builder.a(P_2.i)
            else -> builder.a(P_2.a)
        }
    }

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
