// Stand-in for the library's serial executor merged into i.H_2 (an internal class, not public API):
// written from what app.concurrent.TaskRunnable uses, where a() schedules the next task.
package i

import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs the tasks given to it one at a time, in order, on [delegate]. */
class H_2(private val delegate: Executor) : Executor {
    private val pending = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        pending.add(Runnable {
            try {
                command.run()
            } finally {
                a()
            }
        })
        if (active == null) {
            a()
        }
    }

    /** Takes the next pending task, if there is one, and passes it to the delegate. */
    @Synchronized
    fun a() {
        active = pending.poll()
        active?.let { delegate.execute(it) }
    }
}
