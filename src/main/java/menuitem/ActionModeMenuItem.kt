package menuitem

/** Names androidx.core.internal.view.SupportMenuItem. */
typealias ActionModeMenuItem = androidx.core.internal.view.SupportMenuItem
