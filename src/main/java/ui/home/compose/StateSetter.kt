/*
 * Writes an incoming value into one shared state, with the variant fixed at construction choosing
 * how the value is cast and applied. A value of the wrong type throws a cast exception.
 */
package ui.home.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.TextFieldValue

class StateSetter(private val state: MutableState<Any?>, private val variant: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(v: Any?) {
        when (variant) {
            // Store the focus flag
            0, 2 -> state.value = (v as FocusState).isFocused
            1 -> state.value = v as Boolean
            // Remove the entry at the given index
            3 -> {
                val list = (state.value as List<Any?>).toMutableList()
                list.removeAt((v as Number).toInt())
                state.value = list
            }
            4 -> state.value = v as TextFieldValue
            // Append picked uris, keeping at most 10 in total
            else -> {
                val uris = v as List<Any?>
                // Only the free slots up to 10 are taken: with 7 stored and 5 picked, take(3) adds
                // three, giving 10.
                val taken = uris.take(10 - (state.value as List<Any?>).size)
                state.value = (state.value as List<Any?>) + taken
            }
        }
    }
}
