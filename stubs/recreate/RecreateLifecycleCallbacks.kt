/*
 * Stand-in for ActivityRecreator's lifecycle check callbacks in androidx.core (a private class):
 * registered on the application while one activity is relaunched, to follow that activity.
 */
package recreate

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Follows [activity] through its relaunch: whether it started again and whether it was destroyed. */
class RecreateLifecycleCallbacks(activity: Activity) : Application.ActivityLifecycleCallbacks {
    /** The activity being relaunched; cleared once it is destroyed. */
    var activity: Activity? = activity
        private set

    /** The activity's token, set by the first relaunch step. */
    var token: Any? = null

    /** Whether the old instance was started again after the relaunch began. */
    var started = false
        private set

    /** Whether the old instance was destroyed. */
    var destroyed = false
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) {
        if (activity === this.activity) {
            started = true
        }
    }

    override fun onActivityResumed(activity: Activity) = Unit

    /**
     * This does nothing here, while androidx.core's callbacks queue a stop of the old instance
     * once it was destroyed without being started again.
     */
    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        if (activity === this.activity) {
            destroyed = true
            this.activity = null
        }
    }
}
