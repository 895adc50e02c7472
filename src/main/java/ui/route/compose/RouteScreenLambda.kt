/*
 * Holds two shared composable lambdas. One draws nothing; the other renders
 * RouteSelectionScreenContent with a fixed state and an intent handler that drops every intent.
 */
package ui.route.compose

import androidx.compose.runtime.Composable
import com.zenvino.bus.domain.Route
import ui.home.SearchTicketsArgs
import ui.route.RouteSelectionState

internal object RouteScreenLambda {
    val emptyContent: @Composable () -> Unit = { }
    /**
     * The state has four persons and a single Paris to Berlin route priced at 42.75, with a 2.5
     * hour trip and two departures. Because of NoOpLambda, taps and other intents change nothing.
     */
    val previewContent: @Composable () -> Unit = {
        RouteSelectionScreenContent(
            state = RouteSelectionState(
                searchArgs = SearchTicketsArgs(
                    toCity = "Berlin",
                    fromCity = "ParisParisParis",
                    date = "31.07.2025",
                    persons = 4
                ),
                routes = listOf(
                    Route(
                        from = "Paris",
                        to = "Berlin",
                        priceUsd = 42.75,
                        durationHours = 2.5,
                        departures = listOf("10:45", "14.30")
                    )
                )
            ),
            onIntent = NoOpLambda.instance
        )
    }
}
