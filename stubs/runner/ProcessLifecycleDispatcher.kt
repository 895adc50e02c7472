/*
 * Stand-in for lifecycle-process's ProcessLifecycleOwner (its counters, flags and registry are
 * private): the state its delayed pause/stop step reads.
 */
package runner

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/** The lifecycle of the whole process, driven by how many activities are started and resumed. */
class ProcessLifecycleDispatcher : LifecycleOwner {
    /** Number of started activities. */
    @JvmField
    var startedCounter = 0

    /** Number of resumed activities. */
    @JvmField
    var resumedCounter = 0

    /** Whether ON_PAUSE was dispatched since the last resume. */
    @JvmField
    var pauseSent = true

    /** Whether ON_STOP was dispatched since the last start. */
    @JvmField
    var stopSent = true

    /** The registry the process events go to. */
    @JvmField
    val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = registry
}
