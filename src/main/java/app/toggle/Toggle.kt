/*
 * Describes an on/off state and two event objects, one requesting each transition.
 */
package app.toggle

/** Something that is on or off, such as an open picker. */
interface ToggleState {
    val isActive: Boolean
}

/** Asks to turn a [ToggleState] on. */
object ActivateEvent

/** Asks to turn a [ToggleState] off. */
object DeactivateEvent
