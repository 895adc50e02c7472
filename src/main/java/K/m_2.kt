package K

/** Names androidx.core.content.res.ResourcesCompat.FontCallback. */
typealias m_2 = androidx.core.content.res.ResourcesCompat.FontCallback
