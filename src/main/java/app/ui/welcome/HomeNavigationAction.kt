/*
 * Eight shared singleton option lambdas for navigation calls. The odd ones receive a
 * NavOptionsBuilder and call popUpTo with a fixed route. The even ones receive that pop-up's
 * PopUpToBuilder and mark it inclusive, so the target route is removed as well.
 */
package app.ui.welcome

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

// Even selectors make the pop-up inclusive; odd selectors pop up to a route using the preceding even one.
internal class HomeNavigationAction private constructor(private val selector: Int) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        // Each branch casts its argument to the builder its selector expects, so passing the other
        // builder type throws ClassCastException. The else branch serves selector 7, the only
        // other value the private constructor is given.
        when (selector) {
            0 -> {
                (p1 as PopUpToBuilder).inclusive = true
            }
            1 -> {
                (p1 as NavOptionsBuilder).popUpTo("home_wrapper?tab=settings", homeSettingsOptions)
            }
            2 -> {
                (p1 as PopUpToBuilder).inclusive = true
            }
            3 -> {
                (p1 as NavOptionsBuilder).popUpTo("home_wrapper?tab=settings", settingsTabOptions)
            }
            4 -> {
                (p1 as PopUpToBuilder).inclusive = true
            }
            5 -> {
                (p1 as NavOptionsBuilder).popUpTo("splash", splashOptions)
            }
            6 -> {
                (p1 as PopUpToBuilder).inclusive = true
            }
            else -> {
                (p1 as NavOptionsBuilder).popUpTo("welcome", welcomeOptions)
            }
        }
    }

    /**
     * By selector, homeTabOptions (1) and homeWrapperOptions (3) both pop to
     * home_wrapper?tab=settings, intermediateOptions (5) pops to splash and fallbackOptions (7)
     * pops to welcome. The even-numbered entries only set inclusive.
     */
    companion object {
        val homeSettingsOptions: HomeNavigationAction = HomeNavigationAction(0)

        val homeTabOptions: HomeNavigationAction = HomeNavigationAction(1)

        val settingsTabOptions: HomeNavigationAction = HomeNavigationAction(2)

        val homeWrapperOptions: HomeNavigationAction = HomeNavigationAction(3)

        val splashOptions: HomeNavigationAction = HomeNavigationAction(4)

        val intermediateOptions: HomeNavigationAction = HomeNavigationAction(5)

        val welcomeOptions: HomeNavigationAction = HomeNavigationAction(6)

        val fallbackOptions: HomeNavigationAction = HomeNavigationAction(7)
    }
}
