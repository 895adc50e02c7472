/*
 * Runnable that performs one small UI action on the activity chosen by kind, posted with
 * runOnUiThread. Kind 1 records privacy acceptance before finishing, and kind 3 and any unknown
 * kind both call showProgressBar(false).
 */
package app.compat

import com.zaltanex.ZaltaNex
import com.zaltanex.webview.PrivacyWebViewActivity

class WebViewTask(val activity: PrivacyWebViewActivity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.loadingOverlay.visibility = android.view.View.GONE
            1 -> {
                ZaltaNex.markPrivacyAccepted()
                activity.finish()
            }
            2 -> activity.webView.reload()
            3 -> activity.showProgressBar(false)
            4 -> activity.hideProgressBarWithMinTime()
            else -> activity.showProgressBar(false)
        }
    }
}
