/*
 * Packs a deferred call into a Runnable: the integer kind picks one of six branches in run, and
 * that branch casts the two untyped operands to the types it expects before invoking them. The two
 * executor branches run a task and then call scheduleNext in a finally block, so the
 * SerialExecutor moves on even when the task throws.
 */
package app.concurrent

import android.graphics.Typeface
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.Violation
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult
import stubs.activity.addObserverForBackInvoker
import stubs.concurrent.SerialExecutor

/**
 * Runs one of several deferred calls; [kind] selects the call, [target] and [arg] are its operands.
 */
class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val arg: Any?,
) : Runnable {
    override fun run() {
        // A kind paired with operands of the wrong types fails with ClassCastException here in
        // run, not when the object is built.
        when (kind) {
            0 -> (target as ResourcesCompat.FontCallback).onFontRetrieved(arg as Typeface)
            1 -> (target as WebViewCompat.WebViewStartUpCallback).onSuccess(arg as WebViewStartUpResult)
            2 -> addObserverForBackInvoker(
                target as ComponentActivity,
                arg as OnBackPressedDispatcher,
            )
            3 -> {
                val name = target as String
                val violation = arg as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $name", violation)
                // The violation is logged first and then thrown, so the log entry is written
                // before the thread fails.
                throw violation
            }
            4 -> {
                val executor = target as SerialExecutor
                val task = arg as Runnable
                try {
                    task.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            else -> {
                // Any kind other than 0 to 4 lands here, and the operands are swapped compared
                // with kind 4: target is the Runnable and arg is the executor.
                val command = target as Runnable
                val executor = arg as SerialExecutor
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
        }
    }
}
