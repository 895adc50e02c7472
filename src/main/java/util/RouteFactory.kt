/*
 * Restarts the app at its launcher screen from any context.
 */
package util

import android.content.Context
import android.content.Intent

/** Opens the app at its start screen, in a new task when [context] is not an activity. */
object RouteFactory {
    fun open(context: Context) {
        // When the package has no launcher intent, nothing is started.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
