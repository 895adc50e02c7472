/*
 * Stand-in for the static lambda androidx.webkit's WebViewCompat.startUpWebView posts when the
 * WebView provider cannot report start-up timings (a private method): the callback is told that
 * start-up finished, with no measurements.
 */
package runner

import androidx.webkit.BlockingStartUpLocation
import androidx.webkit.WebViewStartUpResult

/** Completion of a WebView start-up request. */
object WebViewStartUp {
    /** androidx.webkit.WebViewCompat.WebViewStartUpCallback as the merged code names it. */
    interface WebViewStartUpCallback : androidx.webkit.WebViewCompat.WebViewStartUpCallback

    /** Tells [callback] that start-up is done; no timings were measured. */
    @JvmStatic
    fun a(callback: WebViewStartUpCallback) {
        callback.onSuccess(UnmeasuredStartUp)
    }

    /** A start-up result without measurements. */
    private object UnmeasuredStartUp : WebViewStartUpResult {
        override fun getTotalTimeInUiThreadMillis(): Long? = null

        override fun getMaxTimePerTaskInUiThreadMillis(): Long? = null

        override fun getBlockingStartUpLocations(): List<BlockingStartUpLocation>? = null
    }
}
