/*
 * Forwards each received string unchanged to the wrapped callback, as a function object.
 */
package ui.home.compose

class StringCallbackAdapter(
    private val callback: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        callback(newValue)
    }
}
