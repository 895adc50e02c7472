/*
 * Fills the results state from items according to the enabled flag and the query.
 */
package ui.home.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class SearchFilterJob(
    private val query: String,
    private val items: List<String>,
    private val enabled: MutableState<Boolean>,
    private val results: MutableState<List<String>>
) {
    suspend fun run() {
        if (!enabled.value) {
            results.value = emptyList()
            return
        }
        // A blank query shows every item unfiltered
        if (query.isBlank()) {
            results.value = items
            return
        }
        // Debounce before filtering
        delay(300)
        // Keeps case-insensitive prefix matches, so query "ap" keeps "Apple" but not "Grape";
        // cancelling the coroutine during the delay leaves results unchanged.
        results.value = items.filter { it.startsWith(query, ignoreCase = true) }
    }
}
