/*
 * UI action wrapping raw from-city text; Function1Adapter kind 0 creates it.
 */
package ui.home

data class FromCityInputChange(val input: String) : UiAction()
