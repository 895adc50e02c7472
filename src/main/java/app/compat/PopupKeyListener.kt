/*
 * Handles Back for a PopupWebViewDialog: on key release it steps the dialog's WebView back through
 * its history, or dismisses the dialog once no history is left, and consumes the event; key-down
 * and other keys return false.
 */
package app.compat

import android.content.DialogInterface
import android.view.KeyEvent
import com.zaltanex.webview.PopupWebViewDialog

class PopupKeyListener(val dialog: PopupWebViewDialog) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return when {
            keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_UP -> {
                if (this.dialog.webView.canGoBack()) {
                    this.dialog.webView.goBack()
                } else {
                    this.dialog.dismiss()
                }
                true
            }
            else -> false
        }
    }
}
