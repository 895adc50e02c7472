/*
 * Hosts a popup in its own activity. onCreate reads the transport message from the intent and
 * builds a JavaScript-enabled WebView with a horizontal progress bar on top. Only after the layout
 * is set does it fill the transport and send the message back to the opener. closePopup finishes
 * the screen.
 */
package com.zaltanex.webview

import android.os.Bundle
import android.os.Message
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import app.compat.HostWebViewClient
import app.compat.PlatformCompat

/**
 * A page's popup window as a screen of its own: its WebView is handed to the opener through the
 * transport message in the "extra_result_msg" extra. Without that message there is nothing to
 * show, and the screen closes.
 */
class PopupWebViewActivity : AppCompatActivity() {
    /**
     * Set in onCreate only when a transport exists; on the early-finish path it is never assigned,
     * so reading it there would throw.
     */
    lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val resultMessage = PlatformCompat.getParcelableResultMessage(intent) as Message?
        val transport = resultMessage?.obj as? WebView.WebViewTransport
        if (transport == null) {
            finish()
            return
        }
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = HostWebViewClient(this, 0)
        progressBar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal)
        val root = FrameLayout(this)
        root.addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(progressBar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(root)
        // The transport's WebView must be set before sendToTarget, because the opener reads it
        // when the message arrives.
        transport.webView = webView
        resultMessage.sendToTarget()
    }

    fun closePopup() {
        finish()
    }
}
