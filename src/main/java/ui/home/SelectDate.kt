/*
 * UI action holding a chosen Date; Function1Adapter kind 5 creates it.
 */
package ui.home

import java.util.Date

data class SelectDate(val date: Date) : UiAction()
