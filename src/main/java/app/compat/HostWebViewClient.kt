package app.compat

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zaltanex.ZaltaNex
import com.zaltanex.webview.PopupWebViewActivity
import com.zaltanex.webview.PopupWebViewDialog
import com.zaltanex.webview.PrivacyWebViewActivity
import kotlinx.coroutines.launch

/**
 * host must have the type that mode casts it to; with a mismatch, the first callback that reaches
 * the cast throws ClassCastException.
 */
class HostWebViewClient(val host: Any, val mode: Int) : WebViewClient() {
    /**
     * In this String overload only mode 1 intercepts links; mode 0 and the privacy mode return
     * whatever super returns.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        when (mode) {
            1 -> (host as PopupWebViewDialog).let { activity ->
                val u = Uri.parse(url ?: return@let false)
                val scheme = u.scheme?.lowercase()
                ZaltaNex.logDebug("PopupWebView", "Navigation in popup (deprecated method): $url")
                if (scheme !in listOf("http", "https", "file", "data", "about", "javascript")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, u)
                        activity.context.startActivity(intent)
                        // dismiss runs only after startActivity returns, so the dialog stays open
                        // when no activity resolves the link.
                        activity.dismiss()
                    } catch (e: Exception) {
                        // No app can open the link; navigation stays cancelled
                    }
                    // true is returned whether or not the external start succeeded, so the WebView
                    // never loads a non-web scheme itself.
                    true // Handled (cancelled)
                } else false // Allow normal web navigation
            }
            else -> super.shouldOverrideUrlLoading(view, url)
        }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        when (mode) {
            // Same scheme rule as the dialog branch, but the intent starts from the activity
            // itself and closePopup ends the popup.
            0 -> (host as PopupWebViewActivity).let { activity ->
                val u = request?.url ?: return@let false
                val scheme = u.scheme?.lowercase()
                val url = u.toString()
                ZaltaNex.logDebug("PopupWebViewActivity", "Navigation in popup activity: $url")
                if (scheme !in listOf("http", "https", "file", "data", "about", "javascript")) {
                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, u))
                        activity.closePopup()
                    } catch (e: Exception) {
                        // No app can open the link; navigation stays cancelled
                    }
                    true // Handled (cancelled)
                } else false // Allow normal web navigation
            }
            1 -> (host as PopupWebViewDialog).let { activity ->
                val u = request?.url ?: return@let false
                val scheme = u.scheme?.lowercase()
                val url = u.toString()
                ZaltaNex.logDebug("PopupWebView", "Navigation in popup: $url")
                if (scheme !in listOf("http", "https", "file", "data", "about", "javascript")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, u)
                        activity.context.startActivity(intent)
                        activity.dismiss()
                    } catch (e: Exception) {
                        // No app can open the link; navigation stays cancelled
                    }
                    true // Handled (cancelled)
                } else false // Allow normal web navigation
            }
            else -> (host as PrivacyWebViewActivity).let { activity ->
                val u = request?.url ?: return@let false
                val scheme = u.scheme?.lowercase()
                val url = u.toString()
                ZaltaNex.logDebug("PrivacyWebViewClient", "shouldOverrideUrlLoading: $url")
                // Branches are tested in order, so a payment-pattern URL is cancelled before the
                // trusted-host check, even when it is https.
                when {
                    url.contains("pay.google.com") || url.contains("google.com/pay") || url.contains("googlepay") -> {
                        ZaltaNex.logDebug("PrivacyWebViewClient", "Google Pay URL detected: $url - canceling navigation to force popup window (fixes OR_BIBED_11)")
                        true
                    }
                    url.startsWith("intent://") -> {
                        try {
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                                addCategory(Intent.CATEGORY_BROWSABLE)
                                component = null
                                selector = null
                            }
                            activity.startActivity(intent)
                            ZaltaNex.logDebug("PrivacyWebViewClient", "Intent URI handled successfully: $url")
                        } catch (e: Exception) {
                            ZaltaNex.logWarning("PrivacyWebViewClient", "Intent not found, trying fallback", e)
                            // Try fallback URL if present
                            try {
                                // The URL is parsed again only to read the browser_fallback_url
                                // extra; a URL that already failed to parse fails again here and
                                // ends in the error log below.
                                val fallback = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).getStringExtra("browser_fallback_url")
                                if (!fallback.isNullOrEmpty()) {
                                    val fallbackUri = Uri.parse(fallback)
                                    activity.startActivity(Intent(Intent.ACTION_VIEW, fallbackUri))
                                    ZaltaNex.logDebug("PrivacyWebViewClient", "Intent fallback URL used: $fallback")
                                } else {
                                    // Try to open Play Store for Diia
                                    val playStoreUri = Uri.parse("market://details?id=ua.gov.diia.app")
                                    activity.startActivity(Intent(Intent.ACTION_VIEW, playStoreUri))
                                    ZaltaNex.logDebug("PrivacyWebViewClient", "Intent fallback to Play Store for Diia")
                                }
                            } catch (ex: Exception) {
                                ZaltaNex.logError("PrivacyWebViewClient", "Failed to handle fallback for intent://", ex)
                            }
                        }
                        true
                    }
                    scheme == "http" || scheme == "https" -> {
                        // Only hosts listed in trustedHosts leave the WebView; any other http or
                        // https URL returns false and loads normally.
                        if (u.host in PrivacyWebViewActivity.trustedHosts) {
                            try {
                                // getPackageInfo throws when the package is absent. That path
                                // opens the store page, or the dialog without a store, and returns
                                // early.
                                activity.packageManager.getPackageInfo("ua.gov.diia.app", 0)
                            } catch (e: Exception) {
                                // NEW_TASK is added to the store intent here, as it is to the app
                                // intent below.
                                val playStoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ua.gov.diia.app")).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                                try {
                                    activity.startActivity(playStoreIntent)
                                    ZaltaNex.logDebug("PrivacyWebViewClient", "Diia not installed, redirecting to Play Store")
                                } catch (ex: Exception) {
                                    // No store app either: the dialog says so, and the link stays cancelled.
                                    activity.showAppNotInstalledDialog()
                                }
                                // Returns from the let block, so the package-targeted intent below
                                // is never built when the package is missing.
                                return@let true
                            }
                            // setPackage limits resolution to that one package. An exception from
                            // the startActivity call below is not caught in this method.
                            val diiaIntent = Intent(Intent.ACTION_VIEW, u).apply {
                                setPackage("ua.gov.diia.app")
                                addCategory(Intent.CATEGORY_BROWSABLE)
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            activity.startActivity(diiaIntent)
                            ZaltaNex.logDebug("PrivacyWebViewClient", "Diia link opened in app: $u")
                            true
                        } else false
                    }
                    // Non-web schemes left over, such as mailto: or tel:, go to any matching app;
                    // if none resolves, the not-installed dialog is shown. The link is consumed
                    // either way, while file, data, about and javascript fall through to false.
                    scheme !in listOf("http", "https", "file", "data", "about", "javascript") -> {
                        try {
                            activity.startActivity(Intent(Intent.ACTION_VIEW, u))
                            true
                        } catch (e: Exception) {
                            activity.showAppNotInstalledDialog()
                            true
                        }
                    }
                    else -> false
                }
            }
        }

    /**
     * The popup hosts only show their progress bar. The privacy host calls showProgressBar(false),
     * stops the swipe-refresh spinner, and starts slow-connection detection for each load.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (mode) {
            0 -> {
                super.onPageStarted(view, url, favicon)
                (host as PopupWebViewActivity).progressBar.visibility = View.VISIBLE
            }
            1 -> {
                super.onPageStarted(view, url, favicon)
                (host as PopupWebViewDialog).progressBar.visibility = View.VISIBLE
            }
            else -> {
                super.onPageStarted(view, url, favicon)
                (host as PrivacyWebViewActivity).also { activity ->
                    activity.showProgressBar(false)
                    activity.swipeRefreshLayout.isRefreshing = false
                    activity.startSlowConnectionDetection()
                }
            }
        }
    }

    /**
     * For the privacy host, a null view leaves canGoBackInWebView false and skips theme injection.
     * The connection overlay is hidden only if it is currently visible.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        when (mode) {
            0 -> {
                super.onPageFinished(view, url)
                (host as PopupWebViewActivity).progressBar.visibility = View.GONE
            }
            1 -> {
                super.onPageFinished(view, url)
                (host as PopupWebViewDialog).progressBar.visibility = View.GONE
            }
            else -> {
                super.onPageFinished(view, url)
                (host as PrivacyWebViewActivity).also { activity ->
                    activity.hideProgressBarWithMinTime()
                    activity.canGoBackInWebView = view?.canGoBack() ?: false
                    view?.let { activity.injectThemeData(it) }

                    if (activity.connectionErrorOverlay.visibility == View.VISIBLE) {
                        activity.hideConnectionOverlay()
                    }
                }
            }
        }
    }

    /**
     * Every error hides the progress bar. Only main-frame errors show the connection overlay,
     * which is launched in activityScope, so subresource failures leave the page as it is.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        when (mode) {
            0 -> {
                super.onReceivedError(view, request, error)
                (host as PopupWebViewActivity).progressBar.visibility = View.GONE
            }
            1 -> {
                super.onReceivedError(view, request, error)
                (host as PopupWebViewDialog).progressBar.visibility = View.GONE
            }
            else -> {
                super.onReceivedError(view, request, error)
                (host as PrivacyWebViewActivity).also { activity ->
                    activity.hideProgressBarWithMinTime()

                    if (request?.isForMainFrame == true) {
                        activity.activityScope.launch {
                            activity.showConnectionOverlay()
                        }
                    }
                }
            }
        }
    }
}
