/*
 * Stand-in for ComponentActivity's report-fully-drawn executor in androidx.activity
 * (ComponentActivity.ReportFullyDrawnExecutorImpl, a private class): it holds the one runnable
 * waiting for the next frame.
 */
package runner

/** Holds the runnable that is to run on the next frame. */
class PendingRunnableHolder {
    /** The waiting runnable, or null when nothing waits. */
    var pendingRunnable: Runnable? = null
}
