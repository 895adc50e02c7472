/*
 * UI action wrapping raw to-city text; Function1Adapter kind 2 creates it.
 */
package ui.home

data class ToCityInputChange(val input: String) : UiAction()
