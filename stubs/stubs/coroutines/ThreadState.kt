/*
 * Stand-in for kotlinx.coroutines' ThreadState, the internal class behind runInterruptible: it
 * links a job's cancellation to interrupting the thread that runs a blocking block. States: 0 the
 * block may run, 1 the block is done, 2 an interrupt is being delivered, 3 it was delivered.
 */
package stubs.coroutines

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/** [job] is the job whose cancellation interrupts the thread; the caller registers this state with it. */
class ThreadState(job: Job) : InternalCompletionHandler {
    /** The thread that created this state, the one that runs the block. */
    private val thread: Thread = Thread.currentThread()

    /** Registration of this state as the job's cancellation handler, released in [clearInterrupt]. */
    var cancelHandle: DisposableHandle? = null

    @Volatile
    @JvmField
    var state: Int = 0

    /** The job was cancelled: interrupt the thread, unless the block has already finished. */
    override fun invoke(cause: Throwable?) {
        if (STATE.compareAndSet(this, 0, 2)) {
            thread.interrupt()
            STATE.set(this, 3)
        }
    }

    /**
     * The block returned or threw: no interrupt may come after this. An interrupt being delivered
     * is waited for, and one already delivered is cleared from the thread.
     */
    fun clearInterrupt() {
        while (true) {
            when (val current = STATE.get(this)) {
                0 -> if (STATE.compareAndSet(this, 0, 1)) break
                2 -> continue
                3 -> {
                    Thread.interrupted()
                    break
                }
                else -> invalidState(current)
            }
        }
        cancelHandle?.dispose()
    }

    companion object {
        /** Updates [state] atomically. */
        @JvmField
        val STATE: AtomicIntegerFieldUpdater<ThreadState> = AtomicIntegerFieldUpdater.newUpdater(ThreadState::class.java, "state")

        /** A state that cannot occur at this point. */
        fun invalidState(state: Int): Nothing = throw IllegalStateException("Illegal state $state")
    }
}
