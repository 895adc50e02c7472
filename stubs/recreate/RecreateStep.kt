/*
 * Stand-in for the two main-thread steps ActivityRecreator in androidx.core posts around a relaunch
 * (lambdas inside a package-private class): step 0 hands the activity's token to the callbacks,
 * step 1 ends the watch by unregistering them.
 */
package recreate

import android.app.Application

/** One relaunch step; [kind] 0 records the token, any other kind unregisters the callbacks. */
class RecreateStep private constructor(
    val kind: Int,
    val callbacks: RecreateLifecycleCallbacks,
    val token: Any?,
    val application: Application?,
    val keepCallbacks: Boolean
) : Runnable {
    /** Step that gives [callbacks] the [token] of the activity being relaunched. */
    constructor(kind: Int, callbacks: RecreateLifecycleCallbacks, token: Any) :
        this(kind, callbacks, token, null, true)

    /** Step that unregisters [callbacks] from [application] unless [keepCallbacks] is set. */
    constructor(kind: Int, application: Application, keepCallbacks: Boolean, callbacks: RecreateLifecycleCallbacks) :
        this(kind, callbacks, null, application, keepCallbacks)

    override fun run() {
        if (kind == 0) {
            callbacks.token = token
        } else if (!keepCallbacks) {
            application?.unregisterActivityLifecycleCallbacks(callbacks)
        }
    }
}
