// Stand-in for androidx.activity.ComponentActivity's addObserverForBackInvoker, which the library
// keeps private (only a synthetic accessor reaches it), so it cannot be called from here.
package stubs.activity

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Once [activity] is created, hands its platform back-invoked dispatcher to [dispatcher] (API 33
 * and later; earlier versions have none).
 */
fun addObserverForBackInvoker(activity: ComponentActivity, dispatcher: OnBackPressedDispatcher) {
    activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
            dispatcher.setOnBackInvokedDispatcher(activity.onBackInvokedDispatcher)
        }
    })
}
