/*
 * Stand-in for lifecycle-process's ProcessLifecycleOwner (its counters, flags and registry are
 * private): the state its delayed pause/stop step reads, under the compiled field names.
 */
package runner

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/** The lifecycle of the whole process, driven by how many activities are started and resumed. */
class ProcessLifecycleDispatcher : LifecycleOwner {
    /** Number of started activities. */
    @JvmField
    var c = 0

    /** Number of resumed activities. */
    @JvmField
    var d = 0

    /** Whether ON_PAUSE was dispatched since the last resume. */
    @JvmField
    var e = true

    /** Whether ON_STOP was dispatched since the last start. */
    @JvmField
    var f = true

    /** The registry the process events go to. */
    @JvmField
    val h = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = h
}

/** LifecycleRegistry.handleLifecycleEvent under its compiled name. */
fun LifecycleRegistry.c(event: Lifecycle.Event) = handleLifecycleEvent(event)
