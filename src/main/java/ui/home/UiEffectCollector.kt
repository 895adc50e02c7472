/*
 * Applies one pending UI side effect, with kind deciding how the three untyped constructor values
 * are cast and used. Kinds 0 and 2 read an effect from a Compose State, then print it or navigate
 * through a NavHostController. Afterwards they null out the view model's effect field. Kind 1
 * turns a ticket's image strings into Uris stored in a MutableState. Any other kind reconciles a
 * set of back-stack entries with a DialogNavigator. A value of the wrong type for its kind throws
 * ClassCastException, so callers must pair kind and arguments exactly.
 */
package ui.home

import androidx.compose.runtime.State
import androidx.core.net.toUri
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.ui.home.HomeViewModel
import com.zenvino.bus.ui.route.RouteSelectionViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.DialogNavigator
import stubs.navigation.navigatorState
import ui.route.NavigateBack
import ui.route.NavigateToTickets
import ui.route.RouteErrorEvent

class UiEffectCollector(
    private val state: Any?,
    private val navigator: Any?,
    private val viewModel: Any?,
    private val kind: Int,
) {
    suspend operator fun invoke() = when (kind) {
        0 -> {
            (state as State<*>).value?.let { effect ->
                navigator as NavHostController
                viewModel as HomeViewModel
                when (effect) {
                    is ShowError -> println("Error: ${effect.message}")
                    is FindTickets -> {
                        val search = effect.arg
                        // The path is built from the fields' string forms: fromCity Minsk, toCity
                        // Brest and persons 2 give route_selection/Minsk/Brest/<date>/2.
                        navigator.navigate("route_selection/${search.fromCity}/${search.toCity}/${search.date}/${search.persons}")
                    }
                }
                // The field is reset after any non-null effect, including types that neither
                // branch matches.
                viewModel.mutableMessage.value = null
            }
        }
        1 -> {
            (state as Ticket?)?.let { ticket ->
                ticket.imageUrl?.let { images ->
                    navigator as android.content.Context
                    viewModel as androidx.compose.runtime.MutableState<List<android.net.Uri>>
                    // A null ticket or null imageUrl skips this block and leaves the stored list
                    // unchanged.
                    val parsedUris = mutableListOf<android.net.Uri>()

                    for (imageUri in images) {
                        val uri = try {
                            when {
                                imageUri.startsWith("file://") -> {
                                    val fileName = imageUri.substringAfterLast("/")
                                    val file = java.io.File(navigator.filesDir, fileName)
                                    android.util.Log.d("NoteInfoScreen", "Looking for file: ${file.absolutePath}")
                                    if (file.exists()) {
                                        android.util.Log.d("NoteInfoScreen", "File found: ${file.absolutePath}")
                                        android.net.Uri.fromFile(file)
                                    } else {
                                        android.util.Log.w("NoteInfoScreen", "File not found: ${file.absolutePath}")
                                        // A missing file yields null, and that entry is dropped
                                        // from the result.
                                        null
                                    }
                                }
                                imageUri.startsWith("content://") -> {
                                    android.util.Log.d("NoteInfoScreen", "Loading content URI: $imageUri")
                                    imageUri.toUri()
                                }
                                else -> imageUri.toUri()
                            }
                        } catch (e: Exception) {
                            // An entry that throws while parsing is logged and skipped, so one bad
                            // string does not abort the rest.
                            android.util.Log.e("NoteInfoScreen", "Error parsing image URI: $imageUri", e)
                            null
                        }
                        uri?.let { parsedUris.add(it) }
                    }

                    // The list is replaced as a whole, so only entries parsed in this pass remain.
                    viewModel.value = parsedUris
                    android.util.Log.d("NoteInfoScreen", "Loaded ${parsedUris.size} images from database: $images")
                }
            }
        }
        2 -> {
            (state as State<*>).value?.let { effect ->
                navigator as NavHostController
                viewModel as RouteSelectionViewModel
                // For NavigateToTickets, launchSingleTop avoids stacking a second tickets entry
                // when that destination is already on top.
                when (effect) {
                    is RouteErrorEvent -> println("Error: ${effect.message}")
                    is NavigateBack -> navigator.popBackStack()
                    is NavigateToTickets -> navigator.navigate("home_wrapper?tab=tickets") { launchSingleTop = true }
                }
                // As in kind 0, the field is nulled after any non-null effect, whether or not a
                // branch matched.
                viewModel.mutableEffect.value = null
            }
        }
        else -> {
            // The set is read once, while the navigator's back stack is re-read for each entry in
            // the loop below.
            val currentSet = (state as State<Set<NavBackStackEntry>>).value
            val backStack = navigator as DialogNavigator
            val savedStateRegistry = viewModel as androidx.compose.runtime.snapshots.SnapshotStateList<NavBackStackEntry>
            // Passes each entry to the navigator state unless it is already listed there or tracked locally
            for (entry in currentSet) {
                if (entry !in backStack.navigatorState().backStack.value && entry !in savedStateRegistry) {
                    backStack.navigatorState().markTransitionComplete(entry)
                }
            }
        }
    }
}
