package ui.home

/**
 * What the user does on the home (search) tab. The city and date changes are the classes beside
 * this one; the nested ones carry no data of their own or just one flag or count.
 */
sealed class UiAction {
    /** Exchanges the from and to cities. */
    object SwapCities : UiAction()

    /** Searches with the chosen cities, date and persons. */
    object SearchTickets : UiAction()

    /** Opens (true) or closes (false) the date picker. */
    data class OpenDatePicker(val open: Boolean) : UiAction()

    /** How many persons travel. */
    data class OpenPersonPicker(val persons: Int) : UiAction()
}

/** One-shot message of the home tab: an error to report, or a search to open. */
sealed class UiEvent
