/*
 * Keeps two composable lambdas as object fields, so each is built once and can be passed wherever
 * a @Composable () -> Unit is needed.
 */
package ui.home

import com.zenvino.bus.R
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import ui.theme.AppColors

object HomeScreenLambdas {
    /**
     * Swap icon tinted with the surface color; its content description comes from the swap_cities
     * string resource.
     */
    val iconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_swap),
            contentDescription = stringResource(id = R.string.swap_cities),
            tint = AppColors.surface
        )
    }

    /**
     * The screen is built from a default HomeState, and noAction discards its actions.
     */
    val screenContent: @Composable () -> Unit = {
        HomeScreenContent(
            HomeState(),
            PopUpToLambdas.noAction,
            rememberNavController()
        )
    }
}
