package app.concurrent

import android.graphics.Typeface
import android.util.Log
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult

/**
 * Runs one of several deferred calls; [kind] selects the call, [target] and [arg] are its operands.
 */
class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val arg: Any?,
) : Runnable {
    /**
     * Each kind casts target and arg to fixed types, so a mismatched pair throws
     * ClassCastException only when run, not when constructed.
     */
    override fun run() {
        when (kind) {
            0 -> (target as K.m_2).onFontRetrieved(arg as Typeface)
            1 -> (target as WebViewCompat.WebViewStartUpCallback).onSuccess(arg as WebViewStartUpResult)
            2 -> b.m_2.addObserverForBackInvoker(
                target as b.m_2,
                arg as b.x,
            )
            3 -> {
                val name = target as String
                val violation = arg as g0.m_2
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $name", violation)
                // Kind 3 logs first and then rethrows the violation, so running it always ends in
                // that exception.
                throw violation
            }
            // Kind 4 takes the executor as target and the task as arg, the reverse of the default
            // branch.
            4 -> {
                val executor = target as i.H_2
                val task = arg as Runnable
                try {
                    task.run()
                } finally {
                    executor.a()
                }
            }
            else -> {
                val command = target as Runnable
                val executor = arg as i.H_2
                try {
                    command.run()
                } finally {
                    executor.a()
                }
            }
        }
    }
}
