/*
 * UI action holding a picked to-city; Function1Adapter kind 3 creates it.
 */
package ui.home

data class SelectToCity(val city: String) : UiAction()
