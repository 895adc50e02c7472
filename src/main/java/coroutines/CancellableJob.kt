package coroutines

/** Names kotlinx.coroutines.Job. */
typealias CancellableJob = kotlinx.coroutines.Job
