// Stand-in for androidx.activity.ComponentActivity as the owner of addObserverForBackInvoker, which
// the library keeps private (only a synthetic accessor reaches it), so it cannot be called from here.
package b

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

open class m_2 : ComponentActivity() {
    companion object {
        /**
         * Once [activity] is created, hands its platform back-invoked dispatcher to [dispatcher]
         * (API 33 and later; earlier versions have none).
         */
        fun addObserverForBackInvoker(activity: m_2, dispatcher: x) {
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                    dispatcher.setOnBackInvokedDispatcher(activity.onBackInvokedDispatcher)
                }
            })
        }
    }
}
