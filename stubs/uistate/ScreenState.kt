/*
 * Stand-in for the UI state class of an app screen whose source is missing from this project; the
 * code only passes it on to that screen's list content.
 */
package uistate

/** The state a screen's list is drawn from. */
class ScreenState
