package ui.home

import com.zenvino.bus.domain.BusNetwork
import com.zenvino.bus.domain.Route
import java.util.Date

/**
 * UI State for Home Screen
 */
data class HomeState(
    val isLoading: Boolean = false,
    val busNetwork: BusNetwork? = null,
    val routes: List<Route> = emptyList(),
    val error: String? = null,
    val selectedPersons: Int = 1,
    val selectedDate: Date = Date(),
    val showDatePicker: Boolean = false,
    val fromCities: List<String> = emptyList(),
    val fromCityInput: String = "",
    val selectedFromCity: String = "",
    val toCities: List<String> = emptyList(),
    val toCityInput: String = "",
    val selectedToCity: String = "",
)
