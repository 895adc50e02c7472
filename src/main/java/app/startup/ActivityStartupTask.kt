/*
 * Runs the SDK's start sequence as a suspend function. It reads the SDK's settings from resources
 * and stores a weak reference to the activity for the flow collectors. It then initializes the SDK
 * without auto-start and starts initialization explicitly. Next it suspends until the state
 * becomes READY, and finally it starts attribution and collects events. The weak reference lets
 * the collectors reach the activity without keeping a finished activity in memory.
 */
package app.startup

import androidx.lifecycle.asFlow
import app.tasks.PrivacyEventCoroutine
import com.zaltanex.ZaltaNex
import com.zaltanex.ZaltaNexConfig
import com.zaltanex.ZaltaNexState
import com.zenvino.bus.MainActivity
import com.zenvino.bus.R
import handlers.FlowCollectors
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.first

/**
 * The app's start work: starts the privacy SDK with the app's settings (res/values) and the
 * activity's orientation, then AppsFlyer, then handles the SDK's events for as long as the
 * activity shows.
 */
@Suppress("FunctionName")
internal suspend fun ActivityStartupTask(activity: MainActivity) {
    val config = ZaltaNexConfig(
        privacyLink = activity.getString(R.string.zaltanex_privacy_link),
        supportLink = activity.getString(R.string.zaltanex_support_link),
        appsflyerDevKey = activity.getString(R.string.zaltanex_appsflyer_dev_key),
        prefsName = activity.getString(R.string.zaltanex_prefs_name),
        userIdKey = activity.getString(R.string.zaltanex_user_id_key),
        privacyAcceptedKey = activity.getString(R.string.zaltanex_privacy_accepted_key),
        installerParam = activity.getString(R.string.zaltanex_installer_param),
        userIdParam = activity.getString(R.string.zaltanex_user_id_param),
        gaidParam = activity.getString(R.string.zaltanex_gaid_param),
        appsflyerIdParam = activity.getString(R.string.zaltanex_appsflyer_id_param),
        appsflyerSourceParam = activity.getString(R.string.zaltanex_appsflyer_source_param),
        appsflyerCampaignParam = activity.getString(R.string.zaltanex_appsflyer_campaign_param),
        privacyAcceptedParam = activity.getString(R.string.zaltanex_privacy_accepted_param),
        privacyCallback = activity.getString(R.string.zaltanex_js_bridge),
        verboseWebViewLogging = activity.resources.getBoolean(R.bool.zaltanex_verbose_webview_logging)
    )
    FlowCollectors.host = WeakReference(activity)
    // autoStartInit is off and startInitialization is called right after, so the start happens
    // only once FlowCollectors.host has been set.
    ZaltaNex.init(activity, config, autoStartInit = false, hostAppOrientations = listOf(activity.requestedOrientation))
    ZaltaNex.startInitialization()
    // AppsFlyer starts once the SDK has loaded its identifiers, so that a cached attribution is
    // known by then and the AppsFlyer SDK is not started again.
    ZaltaNex.state.asFlow().first { it == ZaltaNexState.READY }
    // first suspends until READY is seen; if the state never reaches READY, for example on ERROR,
    // this function stays suspended and the calls below never run.
    ZaltaNex.initializeAppsFlyerWithActivity(activity)
    PrivacyEventCoroutine.collectEvents()
}
