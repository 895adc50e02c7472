/*
 * Shows one web page in a full-window WebView, configured from the three extras that createIntent
 * puts on the launch intent. onCreate registers the file-chooser and camera-permission launchers,
 * sets up the window bars, views, WebView settings, clients and an optional JavaScript bridge, and
 * then starts the first load. Loading and connection-error overlays are driven by timestamps and
 * main-thread runnables held in fields, so starting and cancelling them must be paired. Page
 * prompts meet the activity through shared fields: fileChooserCallback and
 * pendingPermissionRequest are each answered once, by a launcher result or by finish. finish
 * releases everything still pending and switches the window back to the host's orientation and
 * immersive mode.
 */
package com.zaltanex.webview

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.zaltanex.ZaltaNex
import com.zaltanex.R

import app.compat.CameraDenyClickListener
import app.compat.CameraGrantClickListener
import app.compat.ConnectionCheckCoroutine
import app.compat.PrivacyJsBridge
import app.compat.WebViewResultCallback
import app.compat.PrivacyWebChromeClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Views, launch flags and timer state live in fields, so the callbacks, coroutines and dialogs on
 * the main thread all share one copy; members marked internal are reachable from other classes in
 * the module.
 */
class PrivacyWebViewActivity : AppCompatActivity() {

    internal lateinit var webView: WebView
    internal lateinit var swipeRefreshLayout: SwipeRefreshLayout
    internal lateinit var loadingOverlay: FrameLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var loadingText: TextView
    internal lateinit var connectionErrorOverlay: FrameLayout
    private lateinit var retryButton: Button
    private lateinit var autoRetryText: TextView

    /**
     * Read from EXTRA_URL in onCreate. When the extra is missing it stays empty and onCreate
     * starts no load.
     */
    internal var url: String = ""
    /**
     * Set only from the intent; it gates the JavaScript interface and injectThemeData.
     */
    private var isPrivacyPolicy: Boolean = false
    /**
     * When true, back asks for confirmation instead of closing, autoRetryText is shown, and
     * showConnectionOverlay schedules a retry every 3000 ms.
     */
    internal var isAutomatic: Boolean = false
    /**
     * Cached copy that the back handler reads instead of asking webView; it is only as fresh as
     * its last assignment, as in onPageFinished.
     */
    internal var canGoBackInWebView: Boolean = false
    /**
     * Epoch milliseconds when the current load started; hideProgressBarWithMinTime measures from
     * it, so every load start must reset it.
     */
    private var loadStartTime: Long = 0L
    private val minLoadingDurationMs = 500L
    /**
     * Once 8000 ms pass without cancellation, the slow-connection runnable only writes a debug log
     * line.
     */
    private val slowConnectionThresholdMs = 8000L
    /**
     * Kept together with slowConnectionRunnable so cancelSlowConnectionDetection removes exactly
     * the posted runnable; both are null when nothing is pending.
     */
    private var slowConnectionHandler: Handler? = null
    private var slowConnectionRunnable: Runnable? = null
    /**
     * At most one retry is pending, because every scheduler calls cancelAutoRetry first; null
     * means none.
     */
    private var autoRetryRunnable: Runnable? = null
    /**
     * Answered exactly once, by the file launcher result or by finish, and then set back to null.
     */
    internal var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    internal lateinit var cameraPermissionLauncher: ActivityResultLauncher<String>
    internal lateinit var fileChooserLauncher: ActivityResultLauncher<String>
    /**
     * The page's permission request waiting on the system camera prompt; the camera launcher takes
     * and clears it, and finish denies it.
     */
    internal var pendingPermissionRequest: PermissionRequest? = null
    /**
     * Held only for this activity's lifetime; finish empties it.
     */
    internal val grantedCameraSites = mutableSetOf<String>()
    /**
     * One main-looper handler for auto-retry, so removeCallbacks in cancelAutoRetry reaches the
     * runnable that was posted on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras fall back to an empty URL and false flags, the same as createIntent's
        // defaults.
        url = intent.getStringExtra(EXTRA_URL) ?: ""
        isPrivacyPolicy = intent.getBooleanExtra(EXTRA_IS_PRIVACY_POLICY, false)
        isAutomatic = intent.getBooleanExtra(EXTRA_IS_AUTOMATIC, false)

        // File chooser launcher — must be registered before layout inflation
        fileChooserLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris: List<Uri> ->
            fileChooserCallback?.onReceiveValue(if (uris.isEmpty()) null else uris.toTypedArray())
            // An empty selection is passed on as null, which the WebView treats as a cancelled
            // chooser. Clearing the field then keeps a later result or finish from answering the
            // same chooser twice.
            fileChooserCallback = null
        }

        // Camera permission launcher for pending WebView permission requests
        cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean ->
            val request = pendingPermissionRequest
            // Cleared before answering so that finish cannot deny a request already settled here;
            // when nothing was pending, the ?. calls do nothing.
            pendingPermissionRequest = null
            if (granted) {
                // Grants every resource the page asked for, not only the camera.
                request?.grant(request.resources)
            } else {
                request?.deny()
            }
        }

        // Views can be looked up only after this call; requireViewById throws if an id is missing
        // from the layout.
        setContentView(R.layout.activity_privacy_webview)

        // Enable hardware acceleration for the WebView window
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )

        // Configure system bars to be visible and non-transparent
        window?.let { window ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On R and later, fitted decor keeps content between the bars; finish sets this
                // back to false for the host.
                window.setDecorFitsSystemWindows(true)

                val controller = window.insetsController
                if (controller != null) {
                    controller.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())

                    // The mask covers both light-bar bits and the value is 0, so both bits are
                    // cleared and bar icons are drawn light on the dark gray bars set below.
                    controller.setSystemBarsAppearance(
                        0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                }
            } else {
                // Before R the same visible bars come from clearing the fullscreen and no-limits
                // flags and resetting every system UI visibility bit.
                @Suppress("DEPRECATION")
                window.clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )

                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = 0
            }

            // Set opaque colors for status and navigation bars (use system default)
            @Suppress("DEPRECATION")
            window.statusBarColor = resources.getColor(android.R.color.darker_gray, null)
            @Suppress("DEPRECATION")
            window.navigationBarColor = resources.getColor(android.R.color.darker_gray, null)
        }

        // Handle edge-to-edge display safe areas
        findViewById<View>(android.R.id.content)?.let { rootView ->
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

                // Apply padding to prevent content from going under system UI
                view.setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    systemBars.bottom
                )

                // Return insets so other views can use them
                insets
            }
        } ?: ZaltaNex.logWarning("PrivacyWebViewClient", "Root container not found for safe area handling")

        // Reset to default orientation behavior (allow portrait and landscape)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        // All eight lateinit views are assigned here, before any listener, coroutine or load can
        // touch them.
        webView = requireViewById<WebView>(R.id.webview)
        swipeRefreshLayout = requireViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        loadingOverlay = requireViewById<FrameLayout>(R.id.loading_overlay)
        progressBar = requireViewById<ProgressBar>(R.id.progress_bar)
        loadingText = requireViewById<TextView>(R.id.loading_text)
        connectionErrorOverlay = requireViewById<FrameLayout>(R.id.connection_error_overlay)
        retryButton = requireViewById<Button>(R.id.retry_button)
        autoRetryText = requireViewById<TextView>(R.id.auto_retry_text)

        // Setup SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(WebViewResultCallback(this, 2))

        // Setup retry button
        retryButton.setOnClickListener {
            checkConnectionAndRetry()
        }

        // Show auto-retry message if automatic mode
        if (isAutomatic) {
            // Only ever shown here; in non-automatic mode the layout's own visibility is kept.
            autoRetryText.visibility = View.VISIBLE
        }

        // Configure WebView
        webView.settings.apply {
            // JavaScript must be on for the bridge added below and for the script run by
            // injectThemeData.
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = false
            displayZoomControls = false
            // File and content URLs may load, but pages from file URLs may not read other file or
            // cross-origin URLs.
            allowFileAccess = true
            allowContentAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false

            // Enable popup windows
            setSupportMultipleWindows(true)
            // With multiple windows supported, window.open asks the chrome client for a new window
            // instead of navigating this view.
            javaScriptCanOpenWindowsAutomatically = true

            // Debug logging to verify settings
            val plugin = ZaltaNex
            plugin.logDebug("PrivacyWebView", "WebView popup settings: supportMultipleWindows=${supportMultipleWindows()}, javaScriptCanOpenWindowsAutomatically=${javaScriptCanOpenWindowsAutomatically}")

            // Set the User-Agent provided by the plugin
            val plugin2 = ZaltaNex
            // Replaces the default User-Agent for every request from this WebView.
            userAgentString = plugin2.userAgent

            // ===== CROSS-DOMAIN TRACKING SETTINGS =====

            // Enable database storage
            databaseEnabled = true

            // Allow media to autoplay without a user gesture
            mediaPlaybackRequiresUserGesture = false

            // Load mixed content in compatibility mode
            setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
            
            // Use the default cache behavior
            cacheMode = WebSettings.LOAD_DEFAULT

            // Enable third-party cookies for cross-domain tracking
            val cookieManager = android.webkit.CookieManager.getInstance()
            // Third-party cookies are allowed for this WebView only; the CookieManager call takes
            // the view as its argument.
            cookieManager.setAcceptThirdPartyCookies(webView, true)
            val finalPlugin = ZaltaNex
            finalPlugin.logDebug(
                "PrivacyWebView",
                "Cross-domain tracking configured: " +
                    "domStorage=${domStorageEnabled}, " +
                    "database=${databaseEnabled}, " +
                    "cache=${cacheMode}, " +
                    "thirdPartyCookies=true, " +
                    "contentAccess=${allowContentAccess}"
            )
        }

        // DISABLE Payment Request API to force popup approach like web browsers
        if (WebViewFeature.isFeatureSupported(WebViewFeature.PAYMENT_REQUEST)) {
            // Where the feature exists the API is switched off; otherwise nothing changes and only
            // a log line is written.
            WebSettingsCompat.setPaymentRequestEnabled(webView.settings, false)
            val plugin = ZaltaNex
            plugin.logDebug("PrivacyWebView", "Payment Request API DISABLED to force popup approach")
        } else {
            val plugin = ZaltaNex
            plugin.logDebug("PrivacyWebView", "Payment Request API not supported on this device")
        }

        // Set up WebView client and chrome client
        webView.webViewClient = app.compat.HostWebViewClient(this, 2)
        webView.webChromeClient = PrivacyWebChromeClient(this)

        // Add JavaScript interface for privacy callback
        if (isPrivacyPolicy) {
            val plugin = ZaltaNex
            // The interface is exposed under the name in config.privacyCallback, and with no
            // config none is added. It is added before the first loadUrl because an interface
            // becomes visible to pages loaded after it is added.
            plugin.config?.let { config ->
                webView.addJavascriptInterface(PrivacyJsBridge(this), config.privacyCallback)
            }
        }

        // Handle back button for automatic mode
        setupBackButtonHandling()

        // Initial load with connection check
        if (url.isNotEmpty()) {
            // The overlay and start time are set synchronously so hideProgressBarWithMinTime has a
            // valid start even before the page reports one.
            showProgressBar(true)
            loadStartTime = System.currentTimeMillis()
            // Dispatchers.Main posts the body to the main thread, so the error overlay is hidden
            // and the URL loaded after onCreate has returned; a cancelled scope never runs it.
            activityScope.launch {
                hideConnectionOverlay()
                webView.loadUrl(url)
            }
        }
    }

    /**
     * Registered with this activity as lifecycle owner and always enabled, so it replaces the
     * default back action for as long as the activity lives.
     */
    private fun setupBackButtonHandling() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when {
                    // Order matters: page history first, then the automatic-mode dialog, and only
                    // otherwise finish. For example, one step into the page's history, back goes
                    // to the earlier page even in automatic mode.
                    canGoBackInWebView -> webView.goBack()
                    isAutomatic -> showQuitConfirmationDialog()
                    else -> finish()
                }
            }
        })
    }

    /**
     * flush writes cookies held in memory to persistent storage before the app may be stopped;
     * webView.onPause then pauses the page.
     */
    override fun onPause() {
        super.onPause()
        // Ensure cookies are saved when app goes to background
        android.webkit.CookieManager.getInstance().flush()
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Sync cookies
        android.webkit.CookieManager.getInstance().flush()
        // Ensure WebView is active
        webView.onResume()
    }

    /**
     * saveState writes the WebView's back/forward list into the same bundle, and
     * onRestoreInstanceState reads it back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save WebView state to preserve cookies and navigation history
        webView.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restore WebView state
        webView.restoreState(savedInstanceState)
    }

    /**
     * Property initializers run at construction, so this scope exists before onCreate uses it even
     * though it is declared later. SupervisorJob keeps one failing child from cancelling the
     * others, and after cancel() in finish or onDestroy new launches never run.
     */
    internal val activityScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    companion object {
        internal val trustedHosts = setOf("diia.app", "diia.page.link")
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_IS_PRIVACY_POLICY = "extra_is_privacy_policy"
        private const val EXTRA_IS_AUTOMATIC = "extra_is_automatic"

        // Builds the only intent shape onCreate reads: the URL plus two flags that default to
        // false.
        fun createIntent(
            context: Context,
            url: String,
            isPrivacyPolicy: Boolean = false,
            isAutomatic: Boolean = false
        ): Intent {
            return Intent(context, PrivacyWebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_IS_PRIVACY_POLICY, isPrivacyPolicy)
                putExtra(EXTRA_IS_AUTOMATIC, isAutomatic)
            }
        }
    }

    /**
     * Pending slow-connection and retry runnables are removed so none fires against this activity
     * after destruction; webView.destroy comes last, once nothing else can reach the view.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelSlowConnectionDetection()
        cancelAutoRetry()
        // Also when the system destroys it without finish(), as on rotation
        activityScope.cancel()
        webView.destroy()
    }

    /**
     * super.finish() comes first; the cleanup below still runs in this same call on the main
     * thread.
     */
    override fun finish() {
        super.finish()

        // Release pending WebView callbacks and requests
        fileChooserCallback?.onReceiveValue(null)
        // A chooser still open gets a null (cancel) answer and a pending camera request is denied,
        // so the page is not left waiting after the activity goes.
        fileChooserCallback = null
        pendingPermissionRequest?.deny()
        pendingPermissionRequest = null
        grantedCameraSites.clear()
        cancelAutoRetry()
        activityScope.cancel()
        // However the page closes, the host is asked to restore its own orientation and display
        // mode (RESTORE_ORIENTATION_REQUESTED); the lines below only set this closing window.
        ZaltaNex.notifyWebViewClosed()

        // The host app's original orientation settings
        val plugin = ZaltaNex
        // Only the first entry is used; a null or empty list leaves requestedOrientation as set in
        // onCreate.
        val hostOrientations = plugin.hostAppOrientations
        if (!hostOrientations.isNullOrEmpty()) {
            // Restore the orientation that the host app had before WebView was launched
            val originalOrientation = hostOrientations.first()
            requestedOrientation = originalOrientation
        }

        // The host app's immersive mode, by directly manipulating window flags
        window?.let { window ->
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                // Reverses the onCreate setup: decor no longer fits the bars, both bars are
                // hidden, and a swipe brings them back briefly.
                window.setDecorFitsSystemWindows(false)
                val controller = window.insetsController
                if (controller != null) {
                    controller.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                    controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                // Before R, fullscreen and no-limits flags plus the sticky immersive visibility
                // bits give the same hidden-bar layout.
                @Suppress("DEPRECATION")
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )

                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = (
                        android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                or android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                        )
            }

            val plugin2 = ZaltaNex
            plugin2.logDebug("PrivacyWebViewClient", "Restored immersive display mode for host app")
        }
    }

    /**
     * WebViewClient that handles deep links, popups, and page loading.
     */
    private inner class HostWebViewClient : WebViewClient() {

        /**
         * Checks run in order: a host in trustedHosts, then a non-http scheme with "://", then
         * main-frame navigation. Returning true means this method handled the URL and the WebView
         * will not load it itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val targetUrl = request.url.toString()
            ZaltaNex.logDebug("PrivacyWebViewClient", "shouldOverrideUrlLoading: $targetUrl (isMainFrame: ${request.isForMainFrame})")

            // Check if this is a Diia URL that needs to be handled as a deep link
            val isDiiaUrl = isDiiaUrl(targetUrl)

            // Check if this is an app deep link (app://, diia://, or custom app scheme)
            val isAppDeepLink = isAppDeepLink(targetUrl)

            when {
                // Handle regular Diia URLs as deep links (for all frames)
                isDiiaUrl -> {
                    ZaltaNex.logDebug(
                        "PrivacyWebViewClient",
                        "Diia URL detected, redirecting to DiiaUri: $targetUrl"
                    )
                    handleDiiaDeepLink(targetUrl)
                    return true
                }

                isAppDeepLink -> {
                    ZaltaNex.logDebug(
                        "PrivacyWebViewClient",
                        "App Deep Link detected, redirecting to DiiaUri: $targetUrl"
                    )
                    handleAppDeepLink(targetUrl)
                    return true
                }

                // Main-frame http(s) links are reloaded through loadUrl and reported as handled.
                request.isForMainFrame -> {
                    webView.loadUrl(targetUrl)
                    return true
                }
                // Non-main frames keep the default behavior
                else -> {
                    ZaltaNex.logDebug("PrivacyWebViewClient", "Non-Diia URL in non-main frame: $targetUrl - allowing default behavior")
                    return false
                }
            }
        }
        private fun isDiiaUrl(url: String?): Boolean {
            if (url == null) return false
            return try {
                val uri = url.toUri()
                uri.host in trustedHosts
            } catch (_: Exception) {
                false
            }
        }

        private fun isAppDeepLink(url: String?): Boolean {
            return url?.matches(Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) == true &&
                    !url.startsWith("http://") &&
                    !url.startsWith("https://")
        }

        /**
         * finish runs only if startActivity returned; any exception, such as no app able to open
         * the URI, shows the dialog and the page stays open.
         */
        private fun handleDiiaDeepLink(url: String) {
            try {
                val uri = url.toUri()
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
                finish()
            } catch (_: Exception) {
                showAppNotInstalledDialog()
            }
        }

        private fun handleAppDeepLink(url: String) {
            try {
                val diiaUrl = if (url.startsWith("diia://")) {
                    // If URL already starts with diia://, use it directly
                    url
                } else {
                    // Otherwise, extract path and prepend diia://
                    val path = url.substringAfter("://")
                    "diia://$path"
                }

                val uri = diiaUrl.toUri()
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
                finish()
            } catch (_: Exception) {
                showAppNotInstalledDialog()
            }
        }

        /**
         * Each page start resets loadStartTime and restarts the 8000 ms timer, which cancels any
         * timer left from an earlier start.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            
            // Record load start time and show progress bar
            loadStartTime = System.currentTimeMillis()
            showProgressBar(true)

            // Start slow connection detection
            startSlowConnectionDetection()
        }

        /**
         * Hides the overlay no sooner than 500 ms after the start, re-enables pull-to-refresh,
         * ends any refresh spinner and caches canGoBack for the back handler.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            // Hide progress bar with minimum duration
            hideProgressBarWithMinTime()

            // Enable SwipeRefreshLayout, end a pull-to-refresh, and store WebView navigation state
            swipeRefreshLayout.isEnabled = true
            swipeRefreshLayout.isRefreshing = false
            canGoBackInWebView = view.canGoBack()

            injectThemeData(view)
        }


    }

    /** On privacy pages, hands the page the system theme (localStorage and inject_policy_data). */
    internal fun injectThemeData(view: WebView) {
        // Inject theme information into localStorage for privacy policy WebViews
        // With edge-to-edge, light-mode values are used
        if (isPrivacyPolicy) {
            val isEdgeToEdge = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R
            // On R and later the theme is always light. Below R, uiMode is masked with
            // UI_MODE_NIGHT_MASK, so a configuration in night mode gives dark and any other gives
            // light.
            val isDarkMode = if (isEdgeToEdge) {
                false // Use light-mode content
            } else {
                // Check actual system dark mode and set all theme information accordingly
                (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                        android.content.res.Configuration.UI_MODE_NIGHT_YES
            }

            // Log the injected theme data
            ZaltaNex.logDebug(
                "PrivacyWebView",
                "Injecting theme data - isDarkMode: $isDarkMode, isEdgeToEdge: $isEdgeToEdge, SDK: ${android.os.Build.VERSION.SDK_INT}"
            )

            // Inject all system theme information as a combined JavaScript object
            val js = buildString {
                // Values become JavaScript literals: the theme as a quoted string, the flag and
                // the SDK number bare, for example theme 'light', isEdgeToEdge true, sdkVersion
                // 34.
                appendLine("(function() {")
                appendLine("  const systemTheme = {")
                appendLine("    theme: '${if (isDarkMode) "dark" else "light"}',")
                appendLine("    isEdgeToEdge: $isEdgeToEdge,")
                appendLine("    sdkVersion: ${android.os.Build.VERSION.SDK_INT}")
                appendLine("  };")
                appendLine("  localStorage.setItem('systemTheme', JSON.stringify(systemTheme));")
                // The page hook is called only if the page defines it, while the localStorage copy
                // stays for scripts that read it later.
                appendLine("  if (window.inject_policy_data) { window.inject_policy_data(systemTheme); }")
                appendLine("})();")
            }
            // The script's result is not needed, so no callback is passed.
            view.evaluateJavascript(js, null)
        }
    }

    /**
     * Cancelling first keeps only one timer pending; a new main-looper handler is then stored
     * alongside its runnable.
     */
    internal fun startSlowConnectionDetection() {
        cancelSlowConnectionDetection()
        slowConnectionHandler = Handler(Looper.getMainLooper())
        slowConnectionRunnable = Runnable {
            // Slow connection detected - could add warning UI here if needed
            ZaltaNex.logDebug("PrivacyWebView", "Slow connection detected - loading time exceeded ${slowConnectionThresholdMs}ms")
        }
        slowConnectionHandler?.postDelayed(slowConnectionRunnable!!, slowConnectionThresholdMs)
    }

    private fun cancelSlowConnectionDetection() {
        // Removes the runnable from the handler it was posted on, then clears both fields, so
        // calling this twice is harmless.
        slowConnectionRunnable?.let { slowConnectionHandler?.removeCallbacks(it) }
        slowConnectionHandler = null
        slowConnectionRunnable = null
    }

    /**
     * Both branches make the overlay and the bar visible; show only chooses between an
     * indeterminate bar and a determinate bar at 0. Only hideProgressBarWithMinTime or the
     * connection flow hides it.
     */
    internal fun showProgressBar(show: Boolean) {
        loadingOverlay.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE

        // Indeterminate progress when show is true, otherwise determinate from zero
        if (show) {
            progressBar.isIndeterminate = true
            loadingText.text = getString(R.string.loading)
        } else {
            progressBar.isIndeterminate = false
            progressBar.progress = 0
            loadingText.text = getString(R.string.loading)
        }
    }

    /**
     * For example, with loadStartTime 200 ms ago, remaining is 500 − 200 = 300, and the overlay
     * hides 300 ms later; after 700 ms remaining is −200, and it hides at once.
     */
    internal fun hideProgressBarWithMinTime() {
        val elapsed = System.currentTimeMillis() - loadStartTime
        val remaining = minLoadingDurationMs - elapsed
        
        if (remaining > 0) {
            Handler(mainLooper).postDelayed({
                loadingOverlay.visibility = View.GONE
            }, remaining)
        } else {
            loadingOverlay.visibility = View.GONE
        }
        // The slow-connection timer is cancelled right away, even while the hide is still delayed.
        cancelSlowConnectionDetection()
    }

    /**
     * Shows the spinner and resets loadStartTime before the check, so the minimum display time
     * counts from the retry.
     */
    internal fun checkConnectionAndRetry() {
        showProgressBar(true)
        loadStartTime = System.currentTimeMillis()
        // Loads again once the network is back; offline, automatic mode keeps retrying
        activityScope.launch { ConnectionCheckCoroutine(this@PrivacyWebViewActivity, 1)(this) }
    }

    /**
     * Showing the overlay in automatic mode restarts the 3000 ms retry; otherwise only the retry
     * button retries.
     */
    internal fun showConnectionOverlay() {
        connectionErrorOverlay.visibility = View.VISIBLE
        
        // Start auto-retry if in automatic mode
        if (isAutomatic) {
            cancelAutoRetry()
            autoRetryRunnable = Runnable {
                checkConnectionAndRetry()
            }
            mainHandler.postDelayed(autoRetryRunnable!!, 3000)
        }
    }

    internal fun hideConnectionOverlay() {
        connectionErrorOverlay.visibility = View.GONE
        cancelAutoRetry()
    }

    /**
     * Same 3000 ms schedule as showConnectionOverlay, but it leaves the overlay as it is.
     */
    internal fun startAutoRetry() {
        cancelAutoRetry()
        autoRetryRunnable = Runnable {
            checkConnectionAndRetry()
        }
        mainHandler.postDelayed(autoRetryRunnable!!, 3000)
    }

    /**
     * A no-op when nothing is pending; otherwise it removes the runnable from mainHandler, the
     * handler that posted it.
     */
    internal fun cancelAutoRetry() {
        autoRetryRunnable?.let {
            mainHandler.removeCallbacks(it)
            autoRetryRunnable = null
        }
    }

    /**
     * The OK button has no listener, so tapping it only dismisses the dialog and the page stays
     * open.
     */
    internal fun showAppNotInstalledDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.app_not_installed_title)
            .setMessage(R.string.app_not_installed_message)
            .setPositiveButton(R.string.app_not_installed_ok, null)
            .show()
    }

    /**
     * The site name fills the message format argument. Because the dialog cannot be cancelled, the
     * request is answered only through the allow or deny button listeners.
     */
    internal fun showCameraPermissionDialog(siteName: String, request: PermissionRequest) {
        val message = getString(R.string.camera_permission_message, siteName)
        AlertDialog.Builder(this)
            .setTitle(R.string.camera_permission_title)
            .setMessage(message)
            .setPositiveButton(
                R.string.camera_permission_allow, CameraGrantClickListener(this, siteName, request)
            )
            .setNegativeButton(
                R.string.camera_permission_deny, CameraDenyClickListener(request, siteName)
            )
            .setCancelable(false)
            .show()
    }

    internal fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Yes sends the whole task to the background; if moveTaskToBack reports it did not move,
     * finishAffinity closes this activity and those below it in the task. Cancel only dismisses
     * the dialog.
     */
    private fun showQuitConfirmationDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.quit_confirmation_title)
            .setMessage(R.string.quit_confirmation_message)
            .setPositiveButton(
                R.string.quit_confirmation_yes
            ) { _, _ ->
                val started = moveTaskToBack(true)
                if (!started) {
                    finishAffinity()
                }
            }
            .setNegativeButton(
                R.string.quit_confirmation_cancel,
                null
            )
            .show()
    }

}
