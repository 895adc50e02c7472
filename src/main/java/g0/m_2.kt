package g0

/** Names androidx.fragment.app.strictmode.Violation. */
typealias m_2 = androidx.fragment.app.strictmode.Violation
