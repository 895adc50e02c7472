package q0

import androidx.navigation.NavOptionsBuilder

/** Names androidx.navigation.NavHostController. */
typealias E_2 = androidx.navigation.NavHostController

/** NavController.navigate(route, builder). */
fun E_2.l(route: String, builder: NavOptionsBuilder.() -> Unit) = navigate(route, builder)
