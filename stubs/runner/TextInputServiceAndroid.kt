/*
 * Stand-in for compose-ui's TextInputServiceAndroid (an internal class): text input commands are
 * queued and applied together by one posted callback.
 */
package runner

/** Queues text input commands and applies them when its posted callback runs. */
class TextInputServiceAndroid {
    /** The posted callback, while one is pending. */
    var frameCallback: Runnable? = null

    /** Commands waiting to be applied, oldest first. */
    val commands: MutableList<Runnable> = ArrayList()

    companion object {
        /** The posted callback: applies the queued commands in order and empties the queue. */
        @JvmStatic
        fun a(service: TextInputServiceAndroid) {
            service.frameCallback = null
            val queued = ArrayList(service.commands)
            service.commands.clear()
            // Compose folds these into one input restart and keyboard change, not separate runs.
            for (command in queued) {
                command.run()
            }
        }
    }
}
