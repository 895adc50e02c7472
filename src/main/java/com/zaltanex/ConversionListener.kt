/*
 * Receives AppsFlyer's conversion callbacks and turns them into ZaltaNex's attribution state.
 * Success and failure both end the same way: a source and campaign are set, the cached flag is
 * raised, the id|source|campaign string is stored, and an event is emitted on
 * ZaltaNex.serviceScope. Only the event differs: APPSFLYER_READY on success, and APPSFLYER_ERROR
 * carrying the message on failure. The two remaining callbacks only log.
 */
package com.zaltanex

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import kotlinx.coroutines.launch

/**
 * AppsFlyer callbacks. They write the attribution fields on ZaltaNex and persist them to the
 * cache read at startup.
 */
class ConversionListener : AppsFlyerConversionListener {
    
    override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
        // A null map or missing keys give source "organic" and an empty campaign, the same values
        // the failure path sets.
        ZaltaNex.logVerbose("AppsFlyer conversion data received immediately: $conversionData")
        
        // Extract media source
        ZaltaNex.appsflyerSource = conversionData?.get("media_source")?.toString() ?: "organic"
        
        // Extract campaign
        ZaltaNex.appsflyerCampaign = conversionData?.get("campaign")?.toString() ?: ""
        
        // Marks attribution as known; initializeAppsFlyerWithActivity reuses it on a later launch
        // only if appsflyerId is also non-empty.
        ZaltaNex.appsflyerCached = true
        
        // Save to SharedPreferences for caching
        ZaltaNex.appContext?.let { context ->
            val prefs = context.getSharedPreferences("privacy_plugin_prefs", Context.MODE_PRIVATE)
            // The stored string also holds whatever appsflyerId contains at this moment; with a
            // null appContext nothing is persisted.
            ZaltaNex.saveAppsFlyerCache(prefs)
        }
        
        // emitEvent suspends, so it runs in a coroutine and this callback returns without waiting
        // for collectors.
        ZaltaNex.serviceScope.launch {
            ZaltaNex.emitEvent(ZaltaNexEvent(ZaltaNexEventType.APPSFLYER_READY))
        }
    }
    
    override fun onConversionDataFail(errorMessage: String?) {
        ZaltaNex.logVerbose("AppsFlyer conversion data failed: $errorMessage")
        
        ZaltaNex.appsflyerSource = "organic"
        ZaltaNex.appsflyerCampaign = ""
        ZaltaNex.appsflyerCached = true
        
        // Save default values to SharedPreferences
        ZaltaNex.appContext?.let { context ->
            val prefs = context.getSharedPreferences("privacy_plugin_prefs", Context.MODE_PRIVATE)
            ZaltaNex.saveAppsFlyerCache(prefs)
        }
        
        ZaltaNex.serviceScope.launch {
            ZaltaNex.emitEvent(ZaltaNexEvent(ZaltaNexEventType.APPSFLYER_ERROR, errorMessage))
        }
    }
    
    /**
     * These two callbacks change no state and emit no event.
     */
    override fun onAttributionFailure(errorMessage: String?) {
        ZaltaNex.logVerbose("AppsFlyer onAttributionFailure: $errorMessage")
    }
    
    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
        ZaltaNex.logVerbose("AppsFlyer onAppOpenAttribution: $data")
    }
}
