/*
 * Resets both the text and the query by passing an empty string to each callback.
 */
package ui.home.compose

class ClearInputAction(
    private val onTextCleared: (String) -> Unit,
    private val onQueryCleared: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onTextCleared("")
        onQueryCleared("")
    }
}
