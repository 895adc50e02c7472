/*
 * Stand-in for the reflection handles of androidx.core's ActivityRecreator (a package-private
 * class): the hidden ActivityThread methods and Activity fields used to relaunch an activity in
 * place on API levels before 28. Each handle is looked up for real; one that does not exist on this
 * platform is null (methods) or throws when first used (fields).
 */
package recreate

import android.app.Activity
import android.content.res.Configuration
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

/** Reflection handles for relaunching an activity, and the main-thread handler the steps run on. */
object ActivityRelauncher {
    /** Handler of the main thread. */
    @JvmStatic
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    private val activityThreadClass: Class<*>? = try {
        Class.forName("android.app.ActivityThread")
    } catch (t: Throwable) {
        null
    }

    /** Activity.mMainThread: the ActivityThread the activity runs in. */
    @JvmStatic
    val mainThreadField: Field by lazy { accessibleField("mMainThread") }

    /** Activity.mToken: the binder token that names the activity to the system. */
    @JvmStatic
    val tokenField: Field by lazy { accessibleField("mToken") }

    /** ActivityThread.performStopActivity(IBinder, boolean, String), or null where it does not exist. */
    @JvmStatic
    val stopMethod: Method? = method("performStopActivity", IBinder::class.java, Boolean::class.javaPrimitiveType!!, String::class.java)

    /** ActivityThread.performStopActivity(IBinder, boolean), the older form, or null. */
    @JvmStatic
    val legacyStopMethod: Method? = method("performStopActivity", IBinder::class.java, Boolean::class.javaPrimitiveType!!)

    /** ActivityThread.requestRelaunchActivity with its nine API 26/27 parameters, or null elsewhere. */
    @JvmStatic
    val relaunchMethod: Method? = method(
        "requestRelaunchActivity",
        IBinder::class.java,
        List::class.java,
        List::class.java,
        Int::class.javaPrimitiveType!!,
        Boolean::class.javaPrimitiveType!!,
        Configuration::class.java,
        Configuration::class.java,
        Boolean::class.javaPrimitiveType!!,
        Boolean::class.javaPrimitiveType!!
    )

    /**
     * ActivityRecreator catches a missing field and keeps null, but here the lookup's exception
     * escapes from the lazy property.
     */
    private fun accessibleField(name: String): Field =
        Activity::class.java.getDeclaredField(name).apply { isAccessible = true }

    /**
     * ActivityRecreator asks for requestRelaunchActivity only on API 26 and 27, but this helper
     * looks it up on any level.
     */
    private fun method(name: String, vararg parameterTypes: Class<*>): Method? = try {
        activityThreadClass?.getDeclaredMethod(name, *parameterTypes)?.apply { isAccessible = true }
    } catch (t: Throwable) {
        null
    }
}
