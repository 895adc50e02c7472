/*
 * Only Success exists, so any value emitted means the clear finished.
 */
package app.settings

/** Result of the settings screen's clear-data action. */
sealed class UiState {
    object Success : UiState()
}
