/*
 * UI event carrying the search arguments that UiEffectCollector turns into navigation.
 */
package ui.home

data class FindTickets(val arg: SearchTicketsArgs) : UiEvent()
