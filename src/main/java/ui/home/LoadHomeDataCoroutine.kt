/*
 * Performs one of four home-screen loads through the view model's repository, chosen by caseIndex
 * in load. Each load writes its result by copying the current HomeState. Only the bus network load
 * sets isLoading and reports failures to the user. The city loads log failures and leave state
 * unchanged. The filtered load reads selectedFromCity at call time.
 */
package ui.home

import android.util.Log
import com.zenvino.bus.ui.home.HomeViewModel

class LoadHomeDataCoroutine(
    private val caseIndex: Int,
    private val viewModel: HomeViewModel
) {
    private suspend fun loadBusNetwork() {
        // Clearing error here removes an earlier failure message as soon as a retry starts.
        viewModel._state.value = viewModel._state.value.copy(isLoading = true, error = null)

        try {
            val busNetwork = viewModel.repository.getBusNetwork()
            // For example, two countries with 3 and 2 routes give one list of 5 routes, in country
            // order.
            val allRoutes = busNetwork.countries.flatMap { it.routes }

            // State is re-read after the suspending call, so fields changed meanwhile, such as
            // city inputs, are kept.
            viewModel._state.value = viewModel._state.value.copy(
                isLoading = false,
                busNetwork = busNetwork,
                routes = allRoutes
            )
        } catch (e: Exception) {
            viewModel._state.value = viewModel._state.value.copy(
                isLoading = false,
                error = e.message ?: "Unknown error occurred"
            )
            // Besides the error field, a ShowError message is posted, with its own fallback text
            // when the exception has no message.
            viewModel.mutableMessage.value = ShowError(
                e.message ?: "Failed to load bus network"
            )
        }
    }

    private suspend fun loadFromCities() {
        try {
            val cities = viewModel.repository.getAllFromCities()
            viewModel._state.value = viewModel._state.value.copy(fromCities = cities)
        } catch (e: Exception) {
            // Log error but don't show to user
            Log.e("HomeViewModel", "Failed to load from cities", e)
        }
    }

    private suspend fun loadToCities() {
        try {
            val cities = viewModel.repository.getAllToCities()
            viewModel._state.value = viewModel._state.value.copy(toCities = cities)
        } catch (e: Exception) {
            // Log error but don't show to user
            Log.e("HomeViewModel", "Failed to load to cities", e)
        }
    }

    private suspend fun loadToCitiesForSelectedFromCity() {
        try {
            val selectedFromCity = viewModel._state.value.selectedFromCity
            val cities = viewModel.repository.getAllToCities(selectedFromCity)
            viewModel._state.value = viewModel._state.value.copy(toCities = cities)
        } catch (e: Exception) {
            // Log error but don't show to user
            Log.e("HomeViewModel", "Failed to load to cities", e)
        }
    }

    suspend fun load() {
        // Any caseIndex other than 0, 1 or 2 runs the to-city load filtered by the selected
        // from-city.
        when (caseIndex) {
            0 -> loadBusNetwork()
            1 -> loadFromCities()
            2 -> loadToCities()
            else -> loadToCitiesForSelectedFromCity()
        }
    }
}
