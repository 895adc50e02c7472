/*
 * Builds click handlers for Compose screens. Each factory captures its arguments and returns a ()
 * -> Unit that does nothing until it is invoked. When invoked, the handler navigates, changes
 * dialog flags, forwards events or starts a settings reset. Values such as ticket.value,
 * items.value and state.isActive are read at click time, not when the lambda is built.
 */
package app.journal.noteinfo

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.toggle.ActivateEvent
import app.toggle.DeactivateEvent
import app.toggle.ToggleState
import com.google.gson.Gson
import com.zenvino.bus.domain.Route
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.ui.settings.SettingsViewModel
import kotlinx.coroutines.launch
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavigatorState
import androidx.navigation.compose.ComposeNavigator

object StateLoadingCoroutine {
    /**
     * Suspends, so it needs a coroutine; dismissAndRunSettingsAction launches it in
     * viewModelScope.
     */
    suspend operator fun invoke(viewModel: SettingsViewModel) {
        viewModel.clearAllData()
    }
}

object ActionCallback {
    // Opens the note screen, passing the ticket as URL-encoded JSON
    fun openNoteInfo(navController: NavController, ticket: State<Ticket>): () -> Unit = {
        val encodedTicket = Uri.encode(Gson().toJson(ticket.value))
        navController.navigate("note_info/$encodedTicket")
    }

    // Shows the dialog only while fewer than 10 items exist
    fun showDialogIfBelowLimit(items: MutableState<List<*>>, showDialog: MutableState<Boolean>): () -> Unit = {
        if (items.value.size < 10) {
            // With 9 items the dialog opens; at 10 or more the flag is left unchanged.
            showDialog.value = true
        }
    }

    /**
     * The dialog is hidden before onConfirm runs, so the callback already sees showDialog as
     * false.
     */
    fun dismissAndConfirm(onConfirm: () -> Unit, showDialog: MutableState<Boolean>): () -> Unit = {
        showDialog.value = false
        onConfirm()
    }

    /**
     * An active state sends DeactivateEvent and an inactive one sends ActivateEvent.
     */
    fun sendToggleEvent(state: ToggleState, onEvent: (Any) -> Unit): () -> Unit = {
        if (state.isActive) {
            onEvent(DeactivateEvent)
        } else {
            onEvent(ActivateEvent)
        }
    }

    fun selectRoute(onRouteSelected: (Route) -> Unit, route: Route): () -> Unit = {
        onRouteSelected(route)
    }

    /**
     * The dialog closes at once, but clearing data runs later and is cancelled if the view model
     * is cleared first.
     */
    fun dismissAndRunSettingsAction(viewModel: SettingsViewModel, showDialog: MutableState<Boolean>): () -> Unit = {
        showDialog.value = false
        viewModel.viewModelScope.launch {
            StateLoadingCoroutine(viewModel)
        }
    }

    fun popNavigatorState(state: NavigatorState, entry: NavBackStackEntry, saveState: Boolean): () -> Unit = {
        state.pop(entry, saveState)
    }

    /**
     * saveState is fixed to false here, while popNavigatorState takes it from the caller.
     */
    fun popFromNavigator(navigator: ComposeNavigator, entry: NavBackStackEntry): () -> Unit = {
        navigator.popBackStack(entry, false)
    }
}
