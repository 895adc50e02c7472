/*
 * Stand-in for androidx.navigation.NavController with two private members made readable: the host
 * lifecycle owner and the observer the controller registers on it. The code moves that observer
 * between owners itself, and the library keeps both fields private (reached here through reflection).
 */
package navcompose

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import java.lang.reflect.Field

/** A NavController whose host lifecycle owner and observer can be read and the owner replaced. */
open class LifecycleNavController(context: Context) : NavController(context) {
    /** The observer the controller registers on its host lifecycle. */
    val lifecycleObserver: LifecycleObserver
        get() = lifecycleObserverField.get(this) as LifecycleObserver

    /** The host lifecycle owner, null until one is set; set through setLifecycleOwner. */
    @set:JvmName("replaceLifecycleOwner")
    var lifecycleOwner: LifecycleOwner?
        get() = lifecycleOwnerField.get(this) as LifecycleOwner?
        set(value) {
            setLifecycleOwner(requireNotNull(value) { "A NavController's lifecycle owner cannot be cleared" })
        }

    private companion object {
        val lifecycleOwnerField: Field by lazy {
            NavController::class.java.getDeclaredField("lifecycleOwner").apply { isAccessible = true }
        }

        val lifecycleObserverField: Field by lazy {
            NavController::class.java.getDeclaredField("lifecycleObserver").apply { isAccessible = true }
        }
    }
}
