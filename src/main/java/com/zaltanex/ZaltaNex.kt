/*
 * Holds the process-wide state of a privacy and attribution plugin. init() stores the config and
 * application context. startInitialization() then loads the stored preferences, a user id, the
 * installer and the Google advertising id. initializeAppsFlyerWithActivity() either reuses cached
 * attribution or starts AppsFlyer, whose callbacks fill the remaining fields. Progress reaches the
 * host through the state LiveData and one-off events on the events flow, and buildWebViewUrl
 * appends the collected identifiers as query parameters to each URL opened in
 * PrivacyWebViewActivity. init() must come first: startInitialization() throws without it, and the
 * privacy and support URLs come out empty.
 */
package com.zaltanex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.view.WindowCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.zaltanex.webview.PrivacyWebViewActivity
import java.net.URLEncoder
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ZaltaNex {
    
    /**
     * Starts IDLE, and init() and startInitialization() proceed only while it is still IDLE;
     * nothing in this object sets it back, so once INITIALIZING or READY is posted both calls are
     * ignored.
     */
    private val _state = MutableLiveData(ZaltaNexState.IDLE)
    
    // Public API
    val state: LiveData<ZaltaNexState>
        get() = _state
    
    // Events - using SharedFlow for one-time event delivery
    private val _events = MutableSharedFlow<ZaltaNexEvent>()
    
    /**
     * The backing flow has no replay or buffer, so an event emitted while nobody collects is lost,
     * and emit suspends until every current collector has taken it; a host that starts collecting
     * after init() can miss IDENTIFIERS_READY.
     */
    val events: SharedFlow<ZaltaNexEvent>
        get() = _events.asSharedFlow()
    
    // Internal state
    @JvmField internal var initializing = false
    /**
     * Assigned by init(); the URL builders, getAnalyticsParams and logVerbose return early while
     * it is null.
     */
    var config: ZaltaNexConfig? = null
        private set
    /**
     * The application context, not the Activity given to init(), so keeping it here does not hold
     * an Activity alive.
     */
    @JvmField internal var appContext: Context? = null
    /**
     * Read from config.prefsName, or a new random UUID on first run that is saved back under
     * config.userIdKey.
     */
    var userId = ""
        private set
    /**
     * "debug" for debuggable builds, otherwise the installing package, and "unknown" when there is
     * none or the lookup fails.
     */
    var installerPackage = ""
        private set
    /**
     * Stays at its previous value, empty unless set earlier, when the advertising id lookup fails.
     */
    var googleAdId = ""
        internal set
    /**
     * Comes from the cache or from AppsFlyer's UID after start.
     */
    var appsflyerId = ""
        internal set
    var appsflyerSource = ""
        internal set
    var appsflyerCampaign = ""
        internal set
    var userAgent = ""
        internal set
    /**
     * Read from preferences and set by markPrivacyAccepted; sent in URLs as "true" or "false".
     */
    var privacyAccepted = false
        internal set
    var hostAppOrientations: List<Int>? = null
        private set
    
    // AppsFlyer state tracking
    @JvmField internal var appsflyerInitialized = false
    /**
     * Set by loadAppsFlyerCache or by either conversion callback; on its own it does not skip
     * AppsFlyer, because the reuse check also needs a non-empty appsflyerId.
     */
    @JvmField internal var appsflyerCached = false
    /**
     * Raised only when startInitialization's coroutine gets through every identifier step; it
     * stays false if that coroutine catches an exception.
     */
    @JvmField internal var initCompleted = false
    
    // Coroutine scope for async operations
    internal val serviceScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    
    /**
     * Suspends until every active collector of events has received the event.
     */
    internal suspend fun emitEvent(event: ZaltaNexEvent) {
        _events.emit(event)
    }
    
    /**
     * postValue may be called from any thread and delivers later on the main thread; _state.value
     * can still read the old value right after this call, which is why the initializing flag, not
     * _state, blocks a second start meanwhile.
     */
    internal fun setState(newState: ZaltaNexState) {
        _state.postValue(newState)
    }
    
    /**
     * A debuggable app reports "debug" before any package manager query; API 30+ uses
     * getInstallSourceInfo and older releases the deprecated call, and a null installer or any
     * exception gives "unknown".
     */
    private fun getInstallerPackage(context: Context): String {
        return try {
            if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                return "debug"
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val installSourceInfo = context.packageManager.getInstallSourceInfo(context.packageName)
                installSourceInfo.installingPackageName ?: "unknown"
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(context.packageName) ?: "unknown"
            }
        } catch (e: Exception) {
            logVerbose("Error getting installer package: $e")
            "unknown"
        }
    }
    
    /**
     * Runs on IO because getAdvertisingIdInfo blocks and may not be called on the main thread.
     */
    private suspend fun initializeGoogleAdId(context: Context) {
        withContext(Dispatchers.IO) {
            try {
                googleAdId = AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: ""
            } catch (e: Exception) {
                logVerbose("Error getting Google Ad ID: $e")
            }
        }
    }
    
    /**
     * Must run after loadUserPreferences, otherwise the stored id is not yet in userId and a fresh
     * UUID would replace it.
     */
    private suspend fun initializeUserId(context: Context, config: ZaltaNexConfig) {
        if (userId.isEmpty()) {
            userId = UUID.randomUUID().toString()
            saveUserId(context, config)
        }
    }
    
    /**
     * Overwrites userId and privacyAccepted; missing keys give an empty id and false.
     */
    private suspend fun loadUserPreferences(context: Context, config: ZaltaNexConfig) {
        withContext(Dispatchers.IO) {
            val prefs = context.getSharedPreferences(config.prefsName, Context.MODE_PRIVATE)
            userId = prefs.getString(config.userIdKey, "") ?: ""
            privacyAccepted = prefs.getBoolean(config.privacyAcceptedKey, false)
        }
    }
    
    private suspend fun saveUserId(context: Context, config: ZaltaNexConfig) {
        withContext(Dispatchers.IO) {
            val prefs = context.getSharedPreferences(config.prefsName, Context.MODE_PRIVATE)
            prefs.edit().putString(config.userIdKey, userId).apply()
        }
    }
    
    /**
     * Expects "id|source|campaign": with fewer than three parts nothing changes, and extra parts
     * are ignored. Example: "abc|organic|" splits into ["abc", "organic", ""], giving source
     * organic and an empty campaign. A stored "|organic|" loads an empty id, so the reuse check in
     * initializeAppsFlyerWithActivity still starts AppsFlyer.
     */
    private fun loadAppsFlyerCache(prefs: SharedPreferences) {
        val cached = prefs.getString("appsflyer_cache", null) ?: return
        try {
            val parts = cached.split("|")
            if (parts.size >= 3) {
                appsflyerId = parts[0]
                appsflyerSource = parts[1]
                appsflyerCampaign = parts[2]
                appsflyerCached = true
                logVerbose("Loaded AppsFlyer data from cache: id=$appsflyerId, source=$appsflyerSource, campaign=$appsflyerCampaign")
            }
        } catch (e: Exception) {
            logVerbose("Failed to parse cached AppsFlyer data: $e")
            // Removes the unparsable entry so the next launch does not fail on it again.
            prefs.edit().remove("appsflyer_cache").apply()
            logVerbose("Cleared AppsFlyer cache")
        }
    }
    
    /**
     * Writes the three fields in the order loadAppsFlyerCache reads them, into whichever
     * preferences file the caller passes.
     */
    internal fun saveAppsFlyerCache(prefs: SharedPreferences) {
        val data = "$appsflyerId|$appsflyerSource|$appsflyerCampaign"
        prefs.edit().putString("appsflyer_cache", data).apply()
        logVerbose("Saved AppsFlyer data to cache: $data")
    }
    
    /**
     * Requires NET_CAPABILITY_VALIDATED, meaning the system has confirmed the network reaches the
     * internet, which is stricter than the INTERNET check in hasConnection; no context, no active
     * network or any exception gives false.
     */
    internal suspend fun verifyInternetAccess(): Boolean = withContext(Dispatchers.IO) {
        val context = appContext ?: return@withContext false
        try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
            val network = connectivityManager.activeNetwork ?: return@withContext false
            val capabilities = connectivityManager.getNetworkCapabilities(network)
                ?: return@withContext false
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } catch (e: Exception) {
            false
        }
    }
    
    internal suspend fun openPrivacyPolicyAutomatic(context: Context) {
        // Emitted before the activity starts. createIntent gets true, true here, against true,
        // false in openPrivacyPolicy.
        _events.emit(ZaltaNexEvent(ZaltaNexEventType.CONNECTION_REQUIRED))
        val url = buildPrivacyUrl()
        // Started from a non-activity context, so a new task is required
        context.startActivity(
            PrivacyWebViewActivity.createIntent(context, url, true, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
    
    /**
     * Tells the host that the identifiers built from the config changed (AppsFlyer has started),
     * so URLs built from now on carry them.
     */
    internal suspend fun notifyConfigCallback() {
        // Same event type that startInitialization sends, so collectors cannot tell the two
        // sources apart.
        emitEvent(ZaltaNexEvent(ZaltaNexEventType.IDENTIFIERS_READY))
    }

    /**
     * Without a config this returns an empty string, and openPrivacyPolicy would then start the
     * activity with it.
     */
    fun buildPrivacyUrl(): String {
        val currentConfig = config ?: return ""
        return buildWebViewUrl(currentConfig.privacyLink)
    }
    
    fun buildSupportUrl(): String {
        val currentConfig = config ?: return ""
        return buildWebViewUrl(currentConfig.supportLink)
    }
    
    /**
     * Appends every analytics parameter, using '&' if the base already holds a '?' and '?'
     * otherwise; values are URL-encoded as UTF-8, keys are not. Example: base "p?a=1" with {uid:
     * "a b"} gives "p?a=1&uid=a+b". Empty values are still sent as "key=".
     */
    fun buildWebViewUrl(baseUrl: String): String {
        val params = getAnalyticsParams()
        // Without a config the map is empty and the base comes back unchanged.
        if (params.isEmpty()) return baseUrl
        
        return try {
            if (baseUrl.contains("?")) {
                baseUrl + "&" + params.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
            } else {
                baseUrl + "?" + params.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
            }
        } catch (e: Exception) {
            logVerbose("Error building WebView URL: $e")
            baseUrl
        }
    }
    
    /**
     * Keys come from the config; mapOf keeps insertion order, and if two configured names are
     * equal the later value wins, so fewer than seven pairs are sent.
     */
    fun getAnalyticsParams(): Map<String, String> {
        val currentConfig = config ?: return emptyMap()
        return mapOf(
            currentConfig.installerParam to installerPackage,
            currentConfig.userIdParam to userId,
            currentConfig.gaidParam to googleAdId,
            currentConfig.appsflyerIdParam to appsflyerId,
            currentConfig.appsflyerSourceParam to appsflyerSource,
            currentConfig.appsflyerCampaignParam to appsflyerCampaign,
            currentConfig.privacyAcceptedParam to privacyAccepted.toString()
        )
    }
    
    fun handleBackButtonPress() {
        serviceScope.launch {
            // The caller returns at once; the host receives RESTORE_ORIENTATION_REQUESTED half a
            // second later.
            delay(500) // Wait for activity transitions
            emitEvent(ZaltaNexEvent(ZaltaNexEventType.RESTORE_ORIENTATION_REQUESTED))
        }
    }
    
    /**
     * Only checks NET_CAPABILITY_INTERNET, so a network that is not validated still counts;
     * verifyInternetAccess is the stricter check used before the automatic privacy page.
     */
    suspend fun hasConnection(): Boolean {
        val context = appContext ?: return false
        return withContext(Dispatchers.IO) {
            try {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) 
                    as ConnectivityManager
                
                val network = connectivityManager.activeNetwork ?: return@withContext false
                val capabilities = connectivityManager.getNetworkCapabilities(network) 
                    ?: return@withContext false
                
                return@withContext capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } catch (e: Exception) {
                return@withContext false
            }
        }
    }
    
    /**
     * Stores the context and config, sets WebView options and, with autoStartInit, starts
     * initialization; AppsFlyer starts here only when the given context is an Activity.
     */
    fun init(
        context: Context,
        config: ZaltaNexConfig,
        autoStartInit: Boolean = true,
        hostAppOrientations: List<Int>? = null
    ) {
        // Prevent double initialization
        if (initializing) {
            logVerbose("Privacy Plugin is already initializing, ignoring duplicate init() call")
            return
        }
        
        // After the first start _state is never IDLE again, so a later init() cannot replace the
        // config.
        if (_state.value != ZaltaNexState.IDLE) {
            logVerbose("Privacy Plugin already initialized (state: ${_state.value}), ignoring init() call")
            return
        }
        
        appContext = context.applicationContext
        this.config = config
        this.hostAppOrientations = hostAppOrientations
        
        // Cache the default WebView user agent
        serviceScope.launch {
            // Runs on the main thread after init() returns, so userAgent is still empty for code
            // that reads it synchronously after init().
            try {
                userAgent = WebSettings.getDefaultUserAgent(context)
            } catch (e: Exception) {
                logVerbose("Error getting user agent: $e")
            }
        }
        
        // config was just assigned, so this block always runs; both WebView settings apply to the
        // whole process, and remote debugging is on only with verboseWebViewLogging.
        ZaltaNex.config?.let { currentConfig ->
            WebView.setWebContentsDebuggingEnabled(currentConfig.verboseWebViewLogging)
            
            // Set WebView cookie policy to allow cookies
            CookieManager.getInstance().setAcceptCookie(true)
        }
        
        // Start initialization if requested
        if (autoStartInit) {
            startInitialization()
            
            // Initialize AppsFlyer if context is Activity
            if (context is Activity) {
                // With an application context AppsFlyer stays unstarted until the host calls
                // initializeAppsFlyerWithActivity itself.
                initializeAppsFlyerWithActivity(context)
            }
        }
    }
    
    fun initializeAppsFlyerWithActivity(activity: Activity) {
        val currentConfig = config
        if (currentConfig == null) {
            logVerbose("Cannot initialize AppsFlyer: Plugin not configured")
            return
        }
        
        if (appsflyerInitialized) {
            logVerbose("AppsFlyer already initialized, ignoring duplicate call")
            return
        }
        // Set before any work and never reset, so only one attempt is made per process, even if
        // the launched coroutine has not run yet.
        appsflyerInitialized = true
        
        // Needs both a loaded cache and a non-empty id; on reuse AppsFlyer is not contacted in
        // this run and source and campaign keep their cached values.
        if (appsflyerCached && appsflyerId.isNotEmpty()) {
            logVerbose("Using cached AppsFlyer data: id=$appsflyerId, source=$appsflyerSource, campaign=$appsflyerCampaign")
            serviceScope.launch {
                emitEvent(ZaltaNexEvent(ZaltaNexEventType.APPSFLYER_READY))
            }
            return
        }
        
        // init and start run in a main-thread coroutine after this method returns; the conversion
        // callbacks later store the id read here with source and campaign.
        serviceScope.launch {
            val conversionListener = ConversionListener()
            val appsFlyerLib = AppsFlyerLib.getInstance()
            appsFlyerLib.init(currentConfig.appsflyerDevKey, conversionListener, activity.applicationContext)
            appsFlyerLib.start(activity)
            appsflyerId = appsFlyerLib.getAppsFlyerUID(activity) ?: ""
        }
    }
    
    /**
     * With no appContext the flags default to 0, so this is false and the loggers below print
     * nothing.
     */
    fun isDebugBuild(): Boolean {
        return try {
            (appContext?.applicationInfo?.flags?.and(ApplicationInfo.FLAG_DEBUGGABLE) ?: 0) != 0
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * These loggers write to Logcat only in debuggable builds; release builds drop every message.
     */
    fun logDebug(tag: String, message: String) {
        if (isDebugBuild()) {
            Log.d(tag, message)
        }
    }
    
    fun logError(tag: String, message: String, throwable: Throwable? = null) {
        if (isDebugBuild()) {
            if (throwable != null) Log.e(tag, message, throwable)
            else Log.e(tag, message)
        }
    }
    
    fun logWarning(tag: String, message: String, throwable: Throwable? = null) {
        if (isDebugBuild()) {
            if (throwable != null) Log.w(tag, message, throwable)
            else Log.w(tag, message)
        }
    }
    
    internal fun logVerbose(message: String) {
        val currentConfig = config ?: return
        // Messages sent before init() assigns config are dropped even in debug builds.
        if (isDebugBuild() && currentConfig.verboseWebViewLogging) {
            Log.d("ZaltaNex", message)
        }
    }
    
    fun markPrivacyAccepted() {
        val context = appContext ?: return
        val currentConfig = config ?: return
        
        // Does nothing before init(); the write is applied asynchronously, and the field changes
        // only when this coroutine runs.
        serviceScope.launch {
            val prefs = context.getSharedPreferences(currentConfig.prefsName, Context.MODE_PRIVATE)
            prefs.edit().putBoolean(currentConfig.privacyAcceptedKey, true).apply()
            // A URL built between this call and the coroutine running still carries false.
            privacyAccepted = true
        }
    }
    
    /**
     * Sends the same event as handleBackButtonPress after 100 ms, so a host that triggers both
     * receives two restore requests.
     */
    fun notifyWebViewClosed() {
        serviceScope.launch {
            delay(100) // Small delay for UI transitions
            // Emit event to restore orientation after WebView is fully closed
            emitEvent(ZaltaNexEvent(ZaltaNexEventType.RESTORE_ORIENTATION_REQUESTED))
        }
    }
    
    /**
     * Set immersive display mode for the host app.
     * This hides the status bar and navigation bar for fullscreen experience.
     */
    fun setImmersiveDisplayMode(activity: Activity) {
        val window = activity.window ?: return
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // For Android 11+ (API 30+)
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // If insetsController is null the bars stay visible, although the edge-to-edge layout
            // above has already been applied.
            window.insetsController?.let { controller ->
                controller.hide(WindowInsets.Type.statusBars())
                controller.hide(WindowInsets.Type.navigationBars())
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            // For Android 10 and below
            @Suppress("DEPRECATION")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            
            // IMMERSIVE_STICKY lets a swipe reveal the bars briefly before they hide again, like
            // the swipe behaviour set on API 30+.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                (View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                )
        }
        
        logDebug("ZaltaNex", "Set immersive display mode for host app")
    }
    
    /**
     * No FLAG_ACTIVITY_NEW_TASK is added here, so the context should be an Activity; starting from
     * another context can throw, which openPrivacyPolicyAutomatic avoids by adding the flag.
     */
    fun openPrivacyPolicy(context: Context) {
        val url = buildPrivacyUrl()
        val intent = PrivacyWebViewActivity.createIntent(context, url, true, false)
        context.startActivity(intent)
    }
    
    fun openCustomerSupport(context: Context) {
        val url = buildSupportUrl()
        val intent = PrivacyWebViewActivity.createIntent(context, url, false, false)
        context.startActivity(intent)
    }
    
    /**
     * The given URL gets the same analytics parameters as the privacy and support links.
     */
    fun openWebView(context: Context, url: String) {
        val builtUrl = buildWebViewUrl(url)
        val intent = PrivacyWebViewActivity.createIntent(context, builtUrl, false, false)
        context.startActivity(intent)
    }
    
    fun startInitialization() {
        val context = appContext ?: throw IllegalStateException("Plugin not initialized. Call init() first.")
        val currentConfig = config ?: throw IllegalStateException("Plugin not initialized. Call init() first.")
        
        // Prevent double initialization
        if (initializing) {
            logVerbose("Privacy Plugin is already initializing, ignoring duplicate startInitialization() call")
            return
        }
        
        if (_state.value != ZaltaNexState.IDLE) {
            logVerbose("Privacy Plugin already initialized (state: ${_state.value}), ignoring startInitialization() call")
            return
        }
        
        // Reads the fixed file "privacy_plugin_prefs", which ConversionListener also writes,
        // rather than config.prefsName. Read before the launch, so that init() knows a cached
        // attribution before it decides whether to start AppsFlyer.
        loadAppsFlyerCache(context.getSharedPreferences("privacy_plugin_prefs", Context.MODE_PRIVATE))
        // Set before the launch, so that a second call before the coroutine runs is ignored.
        initializing = true
        // The coroutine runs on the main dispatcher, and only the preference and advertising id
        // steps switch to IO.
        serviceScope.launch {
            setState(ZaltaNexState.INITIALIZING)
            
            try {
                loadUserPreferences(context, currentConfig)
                initializeUserId(context, currentConfig)
                installerPackage = getInstallerPackage(context)
                // Fetched last, so IDENTIFIERS_READY below is emitted only after the ad id lookup
                // has finished or failed.
                initializeGoogleAdId(context)
                
                initCompleted = true
                
                // setState posts while the event is emitted directly, so a state observer can see
                // READY after collectors have already handled IDENTIFIERS_READY.
                setState(ZaltaNexState.READY)
                emitEvent(ZaltaNexEvent(ZaltaNexEventType.IDENTIFIERS_READY))
                
                // Open the privacy policy if it has not been accepted yet
                if (!privacyAccepted && verifyInternetAccess()) {
                    // Checked only once per initialization; without validated internet or after
                    // acceptance, nothing opens in this run.
                    openPrivacyPolicyAutomatic(context)
                }
                
            } catch (e: CancellationException) {
                // Rethrown so that cancelling serviceScope stops the coroutine instead of being
                // logged as a failure and marked READY.
                throw e
            } catch (e: Exception) {
                logError("InitializationError", "Error during initialization: $e", e)
                // A failure still ends READY, with the fields gathered so far kept, but no
                // IDENTIFIERS_READY is emitted and initCompleted stays false.
                setState(ZaltaNexState.READY)
            } finally {
                // Cleared on every path, but the state is no longer IDLE by then, so later init()
                // or startInitialization() calls are still ignored.
                initializing = false
            }
        }
    }
}
