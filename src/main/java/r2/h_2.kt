package r2

/** Names kotlinx.coroutines.CancellableContinuation (used raw, so with an Any? value type). */
typealias h_2 = kotlinx.coroutines.CancellableContinuation<Any?>
