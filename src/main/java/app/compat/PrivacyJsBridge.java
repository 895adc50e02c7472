/*
 * Exposes one method to JavaScript in a privacy web page and forwards the call to its activity's
 * UI thread.
 */
package app.compat;

import android.webkit.JavascriptInterface;

import com.zaltanex.webview.PrivacyWebViewActivity;

public final class PrivacyJsBridge {
    public final PrivacyWebViewActivity activity;

    public PrivacyJsBridge(PrivacyWebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final void onPrivacyAccepted() {
        PrivacyWebViewActivity privacyWebViewActivity = this.activity;
        // JavaScript interface methods run off the main thread, so the work is posted with
        // runOnUiThread.
        privacyWebViewActivity.runOnUiThread(new WebViewTask(privacyWebViewActivity, 1));
    }
}
