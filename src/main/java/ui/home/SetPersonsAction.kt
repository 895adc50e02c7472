/*
 * Stores a fixed passenger count in Compose state, then navigates to the tab item's route.
 */
package ui.home

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class SetPersonsAction(
    private val selectedPersons: Int,
    private val repository: NavHostController,
    private val cityItem: TabItem,
    private val selectedPersonsState: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        selectedPersonsState.value = selectedPersons
        // Navigate to the item's route
        repository.navigate(cityItem.route) {
            // The destination opens without restored saved state, and launchSingleTop avoids
            // stacking a duplicate entry.
            restoreState = false
            launchSingleTop = true
        }
    }
}
