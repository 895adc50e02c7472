/*
 * UiState variant whose message SettingsEffectCoroutine shows after "Error: " in a Snackbar.
 */
package app.settings

data class ErrorState(val message: String) : UiState() {
    override fun toString(): String = "Error(message=$message)"
}
