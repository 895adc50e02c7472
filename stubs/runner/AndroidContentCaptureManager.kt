/*
 * Stand-in for compose-ui's AndroidContentCaptureManager (an internal class): its posted check
 * that reports the content changes gathered since the last frame.
 */
package runner

/** Gathers content changes and reports them when its posted check runs. */
class AndroidContentCaptureManager {
    /** Whether a check is posted and has not run yet. */
    var checkPosted = false

    /** Reports of content changes not yet sent. */
    val pendingChanges: MutableList<Runnable> = ArrayList()

    companion object {
        /** The posted check: sends every pending report, in order, and clears the list. */
        @JvmStatic
        fun a(manager: AndroidContentCaptureManager) {
            manager.checkPosted = false
            val changes = ArrayList(manager.pendingChanges)
            manager.pendingChanges.clear()
            for (change in changes) {
                change.run()
            }
        }
    }
}
