/*
 * Suspendable connectivity check whose action depends on kind. Each branch first calls
 * ZaltaNex.hasConnection and then toggles the offline overlay, the progress bar or a WebView load
 * on the activity. Kind 0 only shows the overlay when offline. Kind 1 retries loading
 * activity.url, kind 2 serves pull-to-refresh, and any other kind loads activity.url after showing
 * the progress bar.
 */
package app.compat

import com.zaltanex.ZaltaNex
import com.zaltanex.webview.PrivacyWebViewActivity
import kotlinx.coroutines.CoroutineScope

class ConnectionCheckCoroutine(val activity: PrivacyWebViewActivity, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val hasConnection = ZaltaNex.hasConnection()
                if (!hasConnection) {
                    activity.showConnectionOverlay()
                }
            }
            1 -> {
                val hasConnection = ZaltaNex.hasConnection()
                if (hasConnection) {
                    activity.hideConnectionOverlay()
                    // WebViewTask kind 3 calls showProgressBar(false), posted to the UI thread
                    // before the load starts.
                    activity.runOnUiThread(WebViewTask(activity, 3))
                    // The user agent goes only into the headers of this one load call.
                    val headers: MutableMap<String, String?> = mutableMapOf("User-Agent" to ZaltaNex.userAgent)
                    activity.webView.loadUrl(activity.url, headers)
                } else {
                    activity.runOnUiThread(WebViewTask(activity, 4))
                    // Auto-retry is scheduled only when isAutomatic is set; otherwise a failed
                    // retry just hides the progress bar and waits for the user.
                    if (activity.isAutomatic) {
                        activity.startAutoRetry()
                    }
                }
            }
            2 -> {
                val connected = ZaltaNex.hasConnection()
                if (connected) {
                    activity.webView.reload()
                } else {
                    // No reload starts here, so the spinner is stopped by hand before the overlay
                    // appears.
                    activity.swipeRefreshLayout.isRefreshing = false
                    activity.showConnectionOverlay()
                }
            }
            else -> {
                val hasConnection = ZaltaNex.hasConnection()
                if (!hasConnection) {
                    // The progress bar is hidden before the overlay is shown, so the two do not
                    // appear together.
                    activity.hideProgressBarWithMinTime()
                    activity.showConnectionOverlay()
                } else {
                    activity.runOnUiThread(WebViewTask(activity, 5))
                    val headers: MutableMap<String, String?> = mutableMapOf("User-Agent" to ZaltaNex.userAgent)
                    activity.webView.loadUrl(activity.url, headers)
                }
            }
        }
    }
}
