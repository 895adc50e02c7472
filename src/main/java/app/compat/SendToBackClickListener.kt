/*
 * Dialog button handler that moves the whole task to the background instead of finishing the
 * activity.
 */
package app.compat

import android.content.DialogInterface
import com.zaltanex.webview.PrivacyWebViewActivity

class SendToBackClickListener(val activity: PrivacyWebViewActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.moveTaskToBack(true)
    }
}
