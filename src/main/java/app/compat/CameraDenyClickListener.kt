/*
 * Dialog button handler that denies the held WebView permission request and logs the site name; it
 * keeps no state of its own.
 */
package app.compat

import android.content.DialogInterface
import android.webkit.PermissionRequest
import com.zaltanex.ZaltaNex

class CameraDenyClickListener(
    val request: PermissionRequest,
    val siteName: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        request.deny()
        ZaltaNex.logDebug("CameraPermission", "User denied camera for site: $siteName")
    }
}
