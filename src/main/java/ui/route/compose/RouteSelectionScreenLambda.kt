/*
 * Places the route selection body inside a Material 3 scaffold whose top app bar carries the title
 * and a back button. The back button and the body report to one onIntent callback. The button
 * sends BackPressedIntent, and the body sends whatever RouteSelectionBlock emits, so one handler
 * serves the whole screen.
 */
package ui.route.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zenvino.bus.R
import ui.theme.AppColors
import ui.theme.AppTypography
import ui.route.BackPressedIntent
import ui.route.RouteSelectionIntent
import ui.route.RouteSelectionState

/**
 * Opts into the experimental Material 3 API because TopAppBar and TopAppBarDefaults are marked
 * experimental. Both the scaffold and the bar use the background colour, while the title and icon
 * use the primary colour.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RouteSelectionScaffold(
    state: RouteSelectionState,
    onIntent: (RouteSelectionIntent) -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.route_selection_title),
                        style = AppTypography.title1,
                        color = AppColors.primary,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { onIntent(BackPressedIntent) }) {
                        // The content description comes from a string resource, so screen readers
                        // announce the back action in the app's language.
                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_back),
                            contentDescription = stringResource(R.string.route_selection_back_cd),
                            tint = AppColors.primary,
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = AppColors.background,
                    titleContentColor = AppColors.primary,
                    navigationIconContentColor = AppColors.primary,
                ),
            )
        },
        containerColor = AppColors.background,
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            // Sits inside the scaffold's inner padding so the body starts below the top bar; state
            // and onIntent are passed through unchanged.
            RouteSelectionBlock(
                state = state,
                onIntent = onIntent,
            )
        }
    }
}
