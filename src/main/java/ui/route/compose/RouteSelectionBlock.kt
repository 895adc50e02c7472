/*
 * Renders the route selection body from a RouteSelectionState. It shows an optional header built
 * from searchArgs, then exactly one of four things: a spinner, an error message, an empty-list
 * message or a column of route cards. RouteSelectionBlock picks the branch and RouteCard draws a
 * single route. User input leaves only through the onIntent callback, where a tapped card becomes
 * a RouteSelectedIntent.
 */
package ui.route.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenvino.bus.R
import com.zenvino.bus.domain.Route
import ui.theme.AppColors
import ui.theme.AppTypography
import ui.route.RouteSelectedIntent
import ui.route.RouteSelectionIntent
import ui.route.RouteSelectionState

/**
 * Draws one route as a full-width card with 16dp rounded corners and the primary colour as its
 * container, handing the route and the click callback on unchanged to RouteCardContent.
 */
@Composable
fun RouteCard(
    route: Route,
    onRouteClick: (Route) -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = androidx.compose.material3.CardDefaults.cardColors(
            containerColor = AppColors.primary,
        ),
    ) {
        RouteCardContent(
            route = route,
            onRouteClick = onRouteClick,
        ).run { invoke() }
    }
}

/**
 * Holds no state of its own: it reads everything from state and reports clicks only through
 * onIntent.
 */
@Composable
fun RouteSelectionBlock(
    state: RouteSelectionState,
    onIntent: (RouteSelectionIntent) -> Unit,
) {
    val selectedCity = state.searchArgs
    val routes = state.routes
    val error = state.error

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header appears only when searchArgs is non-null, but the 16dp spacer below is always
        // added.
        if (selectedCity != null) {
            RouteHeader(selectedCity = selectedCity)
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Branch order sets priority: loading beats error, and error beats an empty list, so a
        // state that is loading and also carries an error shows only the spinner. Any loading
        // value other than true falls through.
        when {
            state.loading == true -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = AppColors.primary)
                }
            }
            error != null -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    // The error value is passed as the format argument of city_selection_error and
                    // substituted into that resource string.
                    Text(
                        text = stringResource(R.string.city_selection_error, error),
                        color = AppColors.primary,
                        style = AppTypography.body,
                        modifier = Modifier.padding(16.dp),
                    )
                }
            }
            // Reached only when not loading and error is null, so this message is shown for an
            // error-free state with zero routes.
            routes.isEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.route_selection_empty),
                        color = AppColors.primary,
                        style = AppTypography.body,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            else -> {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Cards are emitted in list order with 12dp gaps. The route each card reports
                    // is wrapped in RouteSelectedIntent and sent through the same onIntent.
                    routes.forEach { route ->
                        RouteCard(
                            route = route,
                            onRouteClick = { onIntent(RouteSelectedIntent(it)) },
                        )
                    }
                }
            }
        }
    }
}
