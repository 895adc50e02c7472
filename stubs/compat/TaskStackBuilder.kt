/*
 * Stand-in for androidx.core.app.TaskStackBuilder: the code creates it with its constructor and
 * reads its source context and intent list directly, and in the library all three are private.
 */
package compat

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.NavUtils

/** A back stack of intents built for [sourceContext]; the last intent is the one shown on top. */
class TaskStackBuilder(val sourceContext: Context) {
    /** The intents of the stack, bottom first. */
    val intents: ArrayList<Intent?> = ArrayList()

    /**
     * Inserts the parent chain of the activity [componentName] (its manifest parentActivityName
     * entries) before the intents added after this call, the root parent first.
     */
    fun addParentStack(componentName: ComponentName): TaskStackBuilder {
        val insertAt = intents.size
        // An unknown component lets NameNotFoundException escape here, where the library logs it
        // and throws IllegalArgumentException.
        var parent: Intent? = NavUtils.getParentActivityIntent(sourceContext, componentName)
        while (parent != null) {
            intents.add(insertAt, parent)
            val parentComponent = parent.component ?: break
            parent = NavUtils.getParentActivityIntent(sourceContext, parentComponent)
        }
        return this
    }
}
