/*
 * Draws the top of the route selection: an app bar in the primary colour with a white title and
 * back arrow, and a summary of the search above the routes.
 */
package ui.route.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenvino.bus.R
import ui.theme.AppColors
import ui.theme.AppTypography

/** The route selection's top bar: its title and a back arrow. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommonTopBar(onNavigateBack: () -> Unit) {
    TopAppBar(
        title = { Text(text = stringResource(R.string.route_selection_title), style = AppTypography.title1) },
        navigationIcon = { IconButton(onClick = onNavigateBack, content = BackArrowLambda.instance) },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = AppColors.primary,
            titleContentColor = AppColors.onPrimary,
            navigationIconContentColor = AppColors.onPrimary
        )
    )
}

/** The search summary over the route list: the two cities, the date and the travellers. */
@Composable
fun RouteHeader(selectedCity: ui.home.SearchTicketsArgs) {
    // Column and SearchTicketsArgs are written with full names because they are not imported in
    // this file.
    androidx.compose.foundation.layout.Column {
        Text(text = "${selectedCity.fromCity} → ${selectedCity.toCity}", style = AppTypography.Headline)
        // Each summary object is built from the search and drawn by calling its invoke inside this
        // column's scope through with.
        with(SearchSummaryLabel(selectedCity)) { invoke() }
        with(SearchSummaryCount(selectedCity)) { invoke() }
    }
}
