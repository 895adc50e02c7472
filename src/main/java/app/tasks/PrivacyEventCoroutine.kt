/*
 * Emits ZaltaNex events for lifecycle and AppsFlyer attribution moments, and may open the privacy
 * policy once attribution is known. Three paths report conversion data: a direct report, an
 * initialization that uses cached values, and a ten-second timeout that substitutes organic
 * defaults. Each path checks ZaltaNex.initCompleted and clears it before opening the policy.
 * Whichever path runs first after the flag is set opens the policy, and the others skip it.
 */
package app.tasks

import android.content.Context
import com.zaltanex.ZaltaNex
import com.zaltanex.ZaltaNexEvent
import com.zaltanex.ZaltaNexEventType
import handlers.FlowCollectors
import kotlinx.coroutines.delay

object PrivacyEventCoroutine {

    suspend fun backButtonPressed() {
        ZaltaNex.emitEvent(ZaltaNexEvent(ZaltaNexEventType.BACK_BUTTON_PRESSED))
    }

    suspend fun appsflyerInitialized() {
        ZaltaNex.emitEvent(ZaltaNexEvent(ZaltaNexEventType.APPSFLYER_INITIALIZED))
        // The conversion event follows the initialized event and carries cached = true alongside
        // the stored source and campaign.
        val data = mapOf(
            "source" to ZaltaNex.appsflyerSource,
            "campaign" to ZaltaNex.appsflyerCampaign,
            "cached" to true,
        )
        ZaltaNex.emitEvent(ZaltaNexEvent(ZaltaNexEventType.APPSFLYER_CONVERSION_DATA_RECEIVED, data))
        if (ZaltaNex.initCompleted) {
            ZaltaNex.initCompleted = false
            ZaltaNex.appContext?.let { ctx ->
                ZaltaNex.logVerbose("Opening privacy policy with cached AppsFlyer data: source=${ZaltaNex.appsflyerSource}, campaign=${ZaltaNex.appsflyerCampaign}")
                ZaltaNex.openPrivacyPolicyAutomatic(ctx)
            }
        }
    }

    // falls back to organic defaults when no conversion data arrived in time
    suspend fun appsflyerTimeout() {
        // The wait is 10000 ms. If attribution became cached during the wait, nothing else
        // happens.
        delay(10000)
        if (!ZaltaNex.appsflyerCached) {
            ZaltaNex.logVerbose("AppsFlyer conversion data timeout - using default values")
            ZaltaNex.appsflyerSource = "organic"
            ZaltaNex.appsflyerCampaign = ""
            // The cache is marked as filled and then written through saveAppsFlyerCache to
            // privacy_plugin_prefs. Without an app context, the defaults stay in memory only.
            ZaltaNex.appsflyerCached = true
            ZaltaNex.appContext?.let { ctx ->
                val prefs = ctx.getSharedPreferences("privacy_plugin_prefs", Context.MODE_PRIVATE)
                ZaltaNex.saveAppsFlyerCache(prefs)
            }
            val data = mapOf(
                "source" to ZaltaNex.appsflyerSource,
                "campaign" to ZaltaNex.appsflyerCampaign,
                "timeout" to true,
            )
            ZaltaNex.emitEvent(ZaltaNexEvent(ZaltaNexEventType.APPSFLYER_CONVERSION_DATA_RECEIVED, data))
            if (ZaltaNex.initCompleted) {
                ZaltaNex.initCompleted = false
                ZaltaNex.appContext?.let { ctx ->
                    ZaltaNex.logVerbose("Opening privacy policy after AppsFlyer timeout: source=${ZaltaNex.appsflyerSource}, campaign=${ZaltaNex.appsflyerCampaign}")
                    ZaltaNex.openPrivacyPolicyAutomatic(ctx)
                }
            }
        }
    }

    suspend fun appsflyerConversionData() {
        val data = mapOf(
            "source" to ZaltaNex.appsflyerSource,
            "campaign" to ZaltaNex.appsflyerCampaign,
        )
        ZaltaNex.emitEvent(ZaltaNexEvent(ZaltaNexEventType.APPSFLYER_CONVERSION_DATA_RECEIVED, data))
        if (ZaltaNex.initCompleted) {
            ZaltaNex.initCompleted = false
            ZaltaNex.appContext?.let { ctx ->
                ZaltaNex.logVerbose("Opening privacy policy with AppsFlyer data: source=${ZaltaNex.appsflyerSource}, campaign=${ZaltaNex.appsflyerCampaign}")
                ZaltaNex.openPrivacyPolicyAutomatic(ctx)
            }
        }
    }

    suspend fun webviewClosed() {
        ZaltaNex.emitEvent(ZaltaNexEvent(ZaltaNexEventType.WEBVIEW_CLOSED))
    }

    suspend fun collectEvents() {
        // Suspends the caller until the events flow completes, passing each event to
        // FlowCollectors.EVENTS.
        ZaltaNex.events.collect(FlowCollectors.EVENTS)
    }

    suspend fun hasPendingEvents(pendingCount: Int): Boolean {
        // Zero and negative counts both report no pending events.
        return pendingCount > 0
    }
}
