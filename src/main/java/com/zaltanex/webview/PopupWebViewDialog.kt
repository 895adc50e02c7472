/*
 * Shows a page-opened window as a full-screen light dialog over the privacy web view. The
 * constructor builds a WebView with JavaScript and DOM storage enabled that copies the main web
 * view's User-Agent. It lays a progress bar over that WebView and installs key and dismiss
 * listeners. open then shows the dialog and posts a task to the WebView's queue.
 */
package com.zaltanex.webview

import android.app.Dialog
import android.os.Message
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.compat.TaskRunnable
import app.compat.HostWebViewClient
import app.compat.PopupDismissListener
import app.compat.PopupKeyListener

/**
 * A window that a page opens (window.open, payment and sign-in popups), shown over the privacy
 * web view. [resultMessage] carries the WebView transport that the opener waits for.
 */
class PopupWebViewDialog(
    activity: PrivacyWebViewActivity,
    val resultMessage: Message
) : Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar) {

    val webView = WebView(activity)
    val progressBar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal)

    init {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Copying the opener's User-Agent makes the popup identify itself to sites the same way
        // the main web view does.
        webView.settings.userAgentString = activity.webView.settings.userAgentString
        webView.webViewClient = HostWebViewClient(this, 1)
        val root = FrameLayout(activity)
        root.addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(progressBar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(root)
        setOnKeyListener(PopupKeyListener(this))
        setOnDismissListener(PopupDismissListener(activity))
    }

    /** Shows the window and hands its WebView to the page that opened it. */
    fun open() {
        show()
        // post queues the task on the UI thread to run after the current work, by which time
        // show() has attached the WebView.
        webView.post(TaskRunnable(this, 0))
    }
}
