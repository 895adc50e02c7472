// Stand-in for the library's serial executor merged into the task runner (an internal class, not public API):
// written from what app.concurrent.TaskRunnable uses, where scheduleNext() schedules the next task.
package stubs.concurrent

import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs the tasks given to it one at a time, in order, on [delegate]. */
class SerialExecutor(private val delegate: Executor) : Executor {
    private val pending = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        pending.add(Runnable {
            try {
                command.run()
            } finally {
                scheduleNext()
            }
        })
        if (active == null) {
            scheduleNext()
        }
    }

    /** Takes the next pending task, if there is one, and passes it to the delegate. */
    @Synchronized
    fun scheduleNext() {
        active = pending.poll()
        active?.let { delegate.execute(it) }
    }
}
