package b

/** Names androidx.activity.OnBackPressedDispatcher. */
typealias x = androidx.activity.OnBackPressedDispatcher
