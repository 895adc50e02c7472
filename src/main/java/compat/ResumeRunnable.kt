package compat

/** Names the plain java.lang.Runnable that kotlinx-coroutines' Handler dispatcher posts to resume a delayed continuation. */
typealias ResumeRunnable = java.lang.Runnable
