package r2

/** Names kotlinx.coroutines.CoroutineScope. */
typealias A_2 = kotlinx.coroutines.CoroutineScope
