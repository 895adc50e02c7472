/*
 * Holds the home search form as a HomeState flow and sends one-shot UI events through a separate
 * message flow. At creation three LoadHomeDataCoroutine jobs, with modes 0, 1 and 2, run at the
 * same time and are each given this view model. Picking or swapping an origin launches one more,
 * with mode 2 or 3. onAction is the one entry point for form input. On search it turns the
 * selected cities, date and persons into either an error event or a FindTickets event.
 */
package com.zenvino.bus.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvino.bus.domain.repository.BusRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ui.home.FindTickets
import ui.home.FromCityInputChange
import ui.home.HomeState
import ui.home.LoadHomeDataCoroutine
import ui.home.SearchTicketsArgs
import ui.home.SelectDate
import ui.home.SelectFromCity
import ui.home.SelectToCity
import ui.home.ShowError
import ui.home.ToCityInputChange
import ui.home.UiAction
import ui.home.UiEvent
import java.text.SimpleDateFormat
import java.util.Locale

@HiltViewModel
class HomeViewModel @Inject constructor(
    internal val repository: BusRepository
) : ViewModel() {
    /**
     * Both mutable flows are internal, so code elsewhere in the module, such as the loaders given
     * this view model, can set them, while screens get only the read-only views.
     */
    internal val _state = MutableStateFlow(HomeState())
    val state = _state.asStateFlow()
    /**
     * As a StateFlow it drops a value equal to the one it holds, and nothing here resets it to
     * null, so repeating an equal event emits nothing new.
     */
    internal val mutableMessage = MutableStateFlow<UiEvent?>(null)
    val message = mutableMessage.asStateFlow()

    init {
        with(viewModelScope) {
            launch { LoadHomeDataCoroutine(0, this@HomeViewModel).load() }
            launch { LoadHomeDataCoroutine(1, this@HomeViewModel).load() }
            launch { LoadHomeDataCoroutine(2, this@HomeViewModel).load() }
        }
    }

    /**
     * The search form: typing in a city field changes only its text, picking a city selects it (and
     * a new origin narrows the destinations to the cities reachable from it), and searching needs
     * both cities.
     */
    fun onAction(action: UiAction) {
        // Every branch copies from this one snapshot, so each action replaces the whole state
        // once.
        val current = _state.value
        when (action) {
            is FromCityInputChange -> _state.value = current.copy(fromCityInput = action.input)
            is SelectFromCity -> {
                _state.value = current.copy(selectedFromCity = action.city, fromCityInput = action.city)
                // An empty city picks mode 2 and any other city picks mode 3. The job runs apart
                // from this call, so its result can land after later actions.
                viewModelScope.launch { LoadHomeDataCoroutine(if (action.city.isEmpty()) 2 else 3, this@HomeViewModel).load() }
            }
            is ToCityInputChange -> _state.value = current.copy(toCityInput = action.input)
            is SelectToCity -> _state.value = current.copy(selectedToCity = action.city, toCityInput = action.city)
            is UiAction.SwapCities -> {
                _state.value = current.copy(
                    selectedFromCity = current.selectedToCity,
                    fromCityInput = current.toCityInput,
                    selectedToCity = current.selectedFromCity,
                    toCityInput = current.fromCityInput
                )
                // This checks the old destination, which becomes the origin after the swap.
                viewModelScope.launch { LoadHomeDataCoroutine(if (current.selectedToCity.isEmpty()) 2 else 3, this@HomeViewModel).load() }
            }
            is UiAction.OpenDatePicker -> _state.value = current.copy(showDatePicker = action.open)
            is SelectDate -> _state.value = current.copy(selectedDate = action.date, showDatePicker = false)
            is UiAction.OpenPersonPicker -> _state.value = current.copy(selectedPersons = action.persons)
            is UiAction.SearchTickets -> mutableMessage.value =
                if (current.selectedFromCity.isEmpty() || current.selectedToCity.isEmpty()) {
                    // Only the two selected cities are checked; the typed input fields are not.
                    ShowError(MISSING_CITY)
                } else {
                    // Formats the date as a two-digit day, two-digit month and four-digit year,
                    // using the device locale.
                    val date = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(current.selectedDate)
                    FindTickets(SearchTicketsArgs(current.selectedToCity, current.selectedFromCity, date, current.selectedPersons))
                }
        }
    }

    companion object {
        const val MISSING_CITY = "Choose both cities"
    }
}
