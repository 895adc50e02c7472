/*
 * Stand-in for the platform-level check androidx.core's TraceCompat makes before it traces (a
 * private detail): the SDK level of the device.
 */
package trace

import android.os.Build

/** The state tracing depends on. */
object TraceState {
    /** The device's SDK level; android.os.Trace sections exist from API 18. */
    @JvmStatic
    val level: Int
        get() = Build.VERSION.SDK_INT
}
