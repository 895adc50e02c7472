/*
 * UI event whose message UiEffectCollector kind 0 prints to standard output.
 */
package ui.home

data class ShowError(val message: String) : UiEvent()
