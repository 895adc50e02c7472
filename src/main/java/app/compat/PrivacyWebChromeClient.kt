/*
 * Answers the privacy web view's WebChromeClient callbacks by handing each request to the host
 * activity. Popups go to a dialog. Camera requests are either granted from the activity's per-site
 * list and permission or turned into a prompt. File inputs store the page's callback on the
 * activity and launch the activity's picker.
 */
package app.compat

import android.net.Uri
import android.os.Message
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.zaltanex.ZaltaNex
import com.zaltanex.webview.PopupWebViewDialog
import com.zaltanex.webview.PrivacyWebViewActivity

/**
 * The privacy web view's page requests: popup windows open in a [PopupWebViewDialog], camera use
 * is asked for per site, and file inputs open the system picker.
 */
class PrivacyWebChromeClient(private val activity: PrivacyWebViewActivity) : WebChromeClient() {

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        // Without a result message there is no transport to fill, so false tells WebView that no
        // window was created.
        val message = resultMsg ?: return false
        ZaltaNex.logDebug("PrivacyWebView", "Popup window requested (dialog=$isDialog, gesture=$isUserGesture)")
        PopupWebViewDialog(activity, message).open()
        return true
    }

    /** Only the camera is granted, once the user allowed it for the requesting site. */
    override fun onPermissionRequest(request: PermissionRequest) {
        if (PermissionRequest.RESOURCE_VIDEO_CAPTURE !in request.resources) {
            request.deny()
            return
        }
        // An origin with no host falls back to its whole string as the key in the granted-sites
        // set.
        val siteName = request.origin?.host ?: request.origin.toString()
        // Both the site's earlier consent and the app's own camera permission are needed; if
        // either is missing, the dialog is shown instead of granting.
        if (siteName in activity.grantedCameraSites && activity.hasCameraPermission()) {
            request.grant(request.resources)
        } else {
            activity.showCameraPermissionDialog(siteName, request)
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // A chooser still pending gets null first, which cancels it, because WebView opens no new
        // chooser until the earlier callback has been answered.
        activity.fileChooserCallback?.onReceiveValue(null)
        activity.fileChooserCallback = filePathCallback
        val type = fileChooserParams?.acceptTypes?.firstOrNull { it.isNotBlank() } ?: "*/*"
        activity.fileChooserLauncher.launch(type)
        return true
    }
}
