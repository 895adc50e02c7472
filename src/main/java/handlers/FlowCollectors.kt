/*
 * Keeps a weak reference to the host activity and restores that activity's orientation and
 * full-screen mode when a page closes.
 */
package handlers

import android.app.Activity
import com.zaltanex.ZaltaNex
import com.zaltanex.ZaltaNexEvent
import com.zaltanex.ZaltaNexEventType
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.FlowCollector

/** The host app's handling of the SDK's events. */
object FlowCollectors {
    /** The activity that the SDK's pages return to; set when the app starts the SDK. */
    @Volatile
    var host: WeakReference<Activity>? = null

    /**
     * When a page closes, the host gets back the orientation it had when the SDK started and its
     * full-screen display; other events need nothing from the host.
     */
    val EVENTS = FlowCollector<ZaltaNexEvent> { event ->
        if (event.type == ZaltaNexEventType.RESTORE_ORIENTATION_REQUESTED) {
            // Returns when no host was set or the activity is already gone, so the event then
            // changes nothing.
            val activity = host?.get() ?: return@FlowCollector
            // When there are no saved orientations, or the list is empty, the orientation is left
            // as it is, but full-screen mode is still set below.
            ZaltaNex.hostAppOrientations?.firstOrNull()?.let { activity.requestedOrientation = it }
            ZaltaNex.setImmersiveDisplayMode(activity)
        }
    }
}
