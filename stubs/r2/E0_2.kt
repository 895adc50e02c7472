/*
 * Stand-in for kotlinx.coroutines' ThreadState, the internal class behind runInterruptible: it
 * links a job's cancellation to interrupting the thread that runs a blocking block. States: 0 the
 * block may run, 1 the block is done, 2 an interrupt is being delivered, 3 it was delivered.
 */
package r2

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/** [job] is the job whose cancellation interrupts the thread; the caller registers this state with it. */
class E0_2(job: Job) : f0_2 {
    /** The thread that created this state, the one that runs the block. */
    private val thread: Thread = Thread.currentThread()

    /** Registration of this state as the job's cancellation handler, released in [a]. */
    var d: DisposableHandle? = null

    @Volatile
    @JvmField
    var state: Int = 0

    /** The job was cancelled: interrupt the thread, unless the block has already finished. */
    override fun invoke(cause: Throwable?) {
        if (e.compareAndSet(this, 0, 2)) {
            thread.interrupt()
            e.set(this, 3)
        }
    }

    /**
     * The block returned or threw: no interrupt may come after this. An interrupt being delivered
     * is waited for, and one already delivered is cleared from the thread.
     */
    fun a() {
        while (true) {
            when (val current = e.get(this)) {
                0 -> if (e.compareAndSet(this, 0, 1)) break
                2 -> continue
                3 -> {
                    Thread.interrupted()
                    break
                }
                else -> b(current)
            }
        }
        d?.dispose()
    }

    companion object {
        /** Updates [state] atomically. */
        @JvmField
        val e: AtomicIntegerFieldUpdater<E0_2> = AtomicIntegerFieldUpdater.newUpdater(E0_2::class.java, "state")

        /** A state that cannot occur at this point. */
        fun b(state: Int): Nothing = throw IllegalStateException("Illegal state $state")
    }
}
