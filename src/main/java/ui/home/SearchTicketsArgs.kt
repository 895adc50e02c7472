/*
 * Bundles the two cities, the date and the passenger count for a ticket search.
 */
package ui.home

data class SearchTicketsArgs(
    val toCity: String,
    val fromCity: String,
    val date: String,
    val persons: Int
)
