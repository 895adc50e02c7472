/*
 * Dialog button handler for a WebView camera request. If the app already holds the Android camera
 * permission, it grants the request at once. Otherwise it parks the request on the activity and
 * asks the system for the permission first.
 */
package app.compat

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.PermissionRequest
import androidx.core.content.ContextCompat
import com.zaltanex.ZaltaNex
import com.zaltanex.webview.PrivacyWebViewActivity

class CameraGrantClickListener(
    val activity: PrivacyWebViewActivity,
    val siteName: String,
    val request: PermissionRequest
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val hasAppPermission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        if (hasAppPermission) {
            // Stores the host of the page currently loaded, not siteName; a null URL or host is
            // stored as an empty string.
            activity.grantedCameraSites.add(Uri.parse(activity.webView.url ?: "").host ?: "")
            request.grant(request.resources)
            ZaltaNex.logDebug("CameraPermission", "User allowed camera for site: $siteName")
        } else {
            // Must be set before launching, because WebViewResultCallback kind 0 reads and clears
            // pendingPermissionRequest to grant or deny it.
            activity.pendingPermissionRequest = request
            activity.cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA)
            ZaltaNex.logDebug("CameraPermission", "Requesting app camera permission for site: $siteName")
        }
    }
}
