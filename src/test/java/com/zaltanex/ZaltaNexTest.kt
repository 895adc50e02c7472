/*
 * Tests the privacy SDK object under Robolectric: how it starts up to READY, keeps its user id
 * across restarts, reads a cached attribution string, builds the web-view URL with its query
 * parameters, and fills and caches attribution through the conversion listener. The SDK is a
 * process-wide object, so each test resets it through TestApp.resetPrivacySdk before initialising
 * it. Emitted events are collected through TestApp.events, which sees only the events sent after
 * it is called. Waits run the main looper and let background threads progress until a condition
 * holds.
 */
package com.zaltanex

import android.content.Context
import androidx.test.core.app.ActivityScenario
import com.zaltanex.webview.PrivacyWebViewActivity
import com.zenvino.bus.MainActivity
import com.zenvino.bus.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZaltaNexTest {
    @get:Rule val closing = TestApp.Closing()
    /**
     * Positions seven to thirteen are the parameter names that buildWebViewUrl writes, in the
     * order the URL test below expects.
     */
    private val config = ZaltaNexConfig(
        "http://localhost:8080/privacy", "http://localhost:8080/support", "dev-key", "test_prefs", "user_id",
        "accepted", "inst", "uid", "gaid", "afid", "src", "camp", "ok", "Bridge"
    )
    /**
     * This is the SDK's own preference file, which holds the attribution string under
     * appsflyer_cache and is separate from the config's test_prefs.
     */
    private val cache get() = TestApp.context.getSharedPreferences("privacy_plugin_prefs", Context.MODE_PRIVATE)

    private fun startedAndReady(launch: () -> Unit) {
        launch()
        // Initialisation finishes on other threads, so after the launch the state is polled until
        // it reads READY.
        TestApp.waitUntil { ZaltaNex.state.value == ZaltaNexState.READY }
    }

    /** From the app's start: READY with a user id that a restart keeps, and the privacy page opens by itself while not accepted. */
    @Test
    fun initFromTheStartKeepsTheUserIdAcrossARestart() {
        TestApp.reset()
        TestApp.online(true)
        val events = TestApp.events()
        lateinit var first: ActivityScenario<MainActivity>
        startedAndReady { first = TestApp.launch() }
        val userId = ZaltaNex.userId
        // A hyphenated UUID string is 36 characters long.
        assertTrue(userId.length == 36 && ZaltaNex.installerPackage.isNotEmpty())
        TestApp.waitUntil { ZaltaNexEventType.IDENTIFIERS_READY in events.map { it.type } }
        // Draining the queue of started activities leaves the last one, which is the privacy page
        // the SDK opened on its own.
        val opened = generateSequence { shadowOf(TestApp.context).nextStartedActivity }.last()
        assertEquals(PrivacyWebViewActivity::class.java.name, opened.component?.className)
        assertTrue(opened.getBooleanExtra("extra_is_automatic", false))
        first.close()
        // Only the SDK object is reset, not its preferences, which imitates a process restart, so
        // the same user id must be read back.
        TestApp.resetPrivacySdk()
        startedAndReady { TestApp.launch() }
        assertEquals(userId, ZaltaNex.userId)
    }

    /** A cached "id|source|campaign" fills the attribution, and AppsFlyer then is not started; a short one is ignored. */
    @Test
    fun cachedAttributionIsReadAndSkipsTheSdk() {
        TestApp.reset()
        cache.edit().putString("appsflyer_cache", "af-1|facebook|spring").commit()
        startedAndReady { ZaltaNex.init(TestApp.context, config) }
        val events = TestApp.events()
        // With a cache present, this start reports APPSFLYER_READY carrying the cached values.
        ZaltaNex.initializeAppsFlyerWithActivity(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        TestApp.waitUntil { ZaltaNexEventType.APPSFLYER_READY in events.map { it.type } }
        assertEquals(listOf("af-1", "facebook", "spring"), listOf(ZaltaNex.appsflyerId, ZaltaNex.appsflyerSource, ZaltaNex.appsflyerCampaign))
        TestApp.resetPrivacySdk()
        val fromActivity = TestApp.events()
        // An activity context passed to init reaches the same cached values.
        startedAndReady { ZaltaNex.init(Robolectric.buildActivity(android.app.Activity::class.java).setup().get(), config) }
        TestApp.waitUntil { ZaltaNexEventType.APPSFLYER_READY in fromActivity.map { it.type } }
        assertEquals("af-1", ZaltaNex.appsflyerId)
        TestApp.resetPrivacySdk()
        // Two fields instead of three do not count as a cache, so the id and the source stay
        // empty.
        cache.edit().putString("appsflyer_cache", "af-2|google").commit()
        startedAndReady { ZaltaNex.init(TestApp.context, config) }
        assertEquals(listOf("", ""), listOf(ZaltaNex.appsflyerId, ZaltaNex.appsflyerSource))
    }

    /** The parameters follow ? or &, URL-encoded, in the config's names. */
    @Test
    fun webViewUrlCarriesTheParametersEncoded() {
        TestApp.resetPrivacySdk()
        // Before any init there is no config, so the URL comes back unchanged.
        assertEquals("http://x/p", ZaltaNex.buildWebViewUrl("http://x/p"))
        ZaltaNex.init(TestApp.context, config, autoStartInit = false)
        ZaltaNex.appsflyerCampaign = "spring sale&more"
        // Unset identifiers still appear as name=, and form encoding turns the campaign's space
        // into + and its & into %26.
        val params = "inst=&uid=&gaid=&afid=&src=&camp=spring+sale%26more&ok=false"
        assertEquals("http://x/p?$params", ZaltaNex.buildWebViewUrl("http://x/p"))
        assertEquals("http://x/p?lang=en&$params", ZaltaNex.buildWebViewUrl("http://x/p?lang=en"))
    }

    /** Conversion data sets source and campaign (organic by default), caches them and says so; a failure falls back and reports. */
    @Test
    fun conversionListenerSetsCachesAndReports() {
        TestApp.resetPrivacySdk()
        ZaltaNex.init(TestApp.context, config, autoStartInit = false)
        ZaltaNex.appsflyerId = "af-9"
        val events = TestApp.events()
        // Each listener is created new, and it acts on the SDK object's shared fields and
        // preferences.
        ConversionListener().onConversionDataSuccess(mapOf("media_source" to "tiktok", "campaign" to "winter"))
        TestApp.waitUntil { events.isNotEmpty() }
        assertEquals(ZaltaNexEventType.APPSFLYER_READY, events.last().type)
        assertEquals("af-9|tiktok|winter", cache.getString("appsflyer_cache", null))
        ConversionListener().onConversionDataSuccess(null)
        assertEquals("organic" to "", ZaltaNex.appsflyerSource to ZaltaNex.appsflyerCampaign)
        ZaltaNex.appsflyerCampaign = "winter"
        ConversionListener().onConversionDataFail("timeout")
        // Three events are expected: one from the first success, one from the null-data success
        // and one from the failure.
        TestApp.waitUntil { events.size == 3 }
        assertEquals(ZaltaNexEvent(ZaltaNexEventType.APPSFLYER_ERROR, "timeout"), events.last())
        assertEquals("af-9|organic|", cache.getString("appsflyer_cache", null))
    }
}
