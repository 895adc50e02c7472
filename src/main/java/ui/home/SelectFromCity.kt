/*
 * UI action holding a picked from-city; Function1Adapter kind 1 creates it.
 */
package ui.home

data class SelectFromCity(val city: String) : UiAction()
