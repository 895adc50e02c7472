/*
 * A no-op () -> Unit for places that require a callback.
 */
package app.journal.noteinfo

object EmptyAction : () -> Unit {
    override fun invoke() {
        // No action
    }
}
