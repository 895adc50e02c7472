/*
 * Dismiss handler for a popup dialog. It reloads the main WebView only when that WebView's current
 * URL matches one of three payment-related substrings, and otherwise leaves the page as it is.
 */
package app.compat

import android.content.DialogInterface
import com.zaltanex.ZaltaNex
import com.zaltanex.webview.PrivacyWebViewActivity

class PopupDismissListener(val activity: PrivacyWebViewActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        val mainUrl = activity.webView.url ?: ""

        // Only reload for Google Pay related URLs
        if (mainUrl.contains("pay.google.com") ||
            mainUrl.contains("google.com/pay") ||
            mainUrl.contains("googlepay")) {

            ZaltaNex.logDebug("PrivacyWebView", "Google Pay popup dismissed - reloading main WebView to refresh payment state")
            // The match is a plain substring test, so any URL containing googlepay anywhere
            // qualifies; the reload itself runs through WebViewTask kind 2.
            activity.runOnUiThread(WebViewTask(activity, 2))
        } else {
            ZaltaNex.logDebug("PrivacyWebView", "OAuth/other popup dismissed - no reload needed to preserve session state")
        }
    }
}
