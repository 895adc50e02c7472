/*
 * Callback object for PrivacyWebViewActivity that acts as an activity-result receiver, a
 * window-insets listener and a pull-to-refresh listener at once. Result handling hands a pending
 * camera request or file-chooser callback back to the WebView. In both cases the activity field is
 * cleared first, so each pending item is answered once. Refresh delegates to
 * ConnectionCheckCoroutine kind 2, and insets become padding on the three top-level layers.
 */
package app.compat

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.launch
import com.zaltanex.ZaltaNex
import com.zaltanex.R
import com.zaltanex.webview.PrivacyWebViewActivity

// Activity result and window insets callbacks for PrivacyWebViewActivity
class WebViewResultCallback(val activity: PrivacyWebViewActivity, val kind: Int) : ActivityResultCallback<Any?>, OnApplyWindowInsetsListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * One callback serves two launchers chosen by kind. Kind 0 expects a Boolean result, any other
     * kind an ActivityResult, and a mismatched type throws ClassCastException.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val isGranted = result as Boolean
                val pendingRequest = activity.pendingPermissionRequest
                // Cleared before use, so a later result cannot answer the same request again; if
                // the field was already null, the result is dropped.
                activity.pendingPermissionRequest = null
                if (pendingRequest != null) {
                    if (isGranted) {
                        pendingRequest.grant(pendingRequest.resources)
                        ZaltaNex.logDebug("CameraPermission", "Camera permission granted, granting to WebView")
                    } else {
                        pendingRequest.deny()
                        ZaltaNex.logDebug("CameraPermission", "Camera permission denied")
                    }
                }
            }
            else -> {
                val activityResult = result as ActivityResult
                val pendingCallback = activity.fileChooserCallback
                activity.fileChooserCallback = null
                if (pendingCallback != null) {
                    // A cancelled picker or a result without an intent answers with null, which
                    // tells the WebView that nothing was chosen.
                    if (activityResult.resultCode == Activity.RESULT_OK && activityResult.data != null) {
                        val results = mutableListOf<Uri>()
                        // The single data URI is added first, then every clipData item in order.
                        // For example, a two-file multi-select gives a clip itemCount of 2.
                        activityResult.data?.data?.let { results.add(it) }
                        activityResult.data?.clipData?.let { clip ->
                            for (i in 0 until clip.itemCount) {
                                clip.getItemAt(i)?.uri?.let { results.add(it) }
                            }
                        }
                        // When the result is OK but carries no URIs, an empty array is passed
                        // rather than null.
                        pendingCallback.onReceiveValue(results.toTypedArray())
                    } else {
                        pendingCallback.onReceiveValue(null)
                    }
                }
            }
        }
    }

    /** Pull to refresh: reloads when online, else stops the spinner and shows the offline overlay. */
    override fun onRefresh() {
        // launch returns at once; the connectivity check and the reload or overlay run later
        // inside activityScope.
        activity.activityScope.launch { ConnectionCheckCoroutine(activity, 2)(this) }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBars = insets.getInsets(519)
        val views = listOf(
            activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh),
            activity.findViewById<FrameLayout>(R.id.loading_overlay),
            activity.findViewById<FrameLayout>(R.id.connection_error_overlay)
        )
        // findViewById can return null, so missing views are skipped. The present ones all get the
        // same four-sided padding, so the overlays line up with the content.
        views.forEach { view ->
            view?.setPadding(
                statusBars.left,
                statusBars.top,
                statusBars.right,
                statusBars.bottom
            )
        }
        ZaltaNex.logDebug("PrivacyWebViewClient", "Applied safe area padding: top=${statusBars.top}, bottom=${statusBars.bottom}, left=${statusBars.left}, right=${statusBars.right}")
        // The insets are returned unconsumed, so they still reach child views.
        return insets
    }
}
