/*
 * Describes one bottom tab: its title and icon resource IDs and its navigation route.
 */
package ui.home

data class TabItem(
    val titleResId: Int,
    val iconResId: Int,
    val route: String
)
