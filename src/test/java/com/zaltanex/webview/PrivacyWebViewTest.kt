/*
 * Tests the privacy web-view screen under Robolectric. It calls the screen's WebViewClient and
 * WebChromeClient directly through the shadow web view instead of loading real pages. The open
 * helpers reset the SDK and initialise it without starting it. They then build the activity
 * through its lifecycle and drain the main looper so that posted work has run. The tests cover
 * opening the page from settings and accepting it through the JavaScript bridge, back handling,
 * the routing of external links, the error overlay and its retries, and the page's camera, file
 * and popup requests. Dialog texts are read from the latest ShadowDialog.
 */
package com.zaltanex.webview

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.compat.PrivacyJsBridge
import com.zaltanex.R
import com.zaltanex.ZaltaNex
import com.zaltanex.ZaltaNexConfig
import com.zaltanex.ZaltaNexEventType
import com.zaltanex.ZaltaNexState
import com.zenvino.bus.TestApp
import com.zenvino.bus.startAtHome
import com.zenvino.bus.tap
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A fixed phone-sized screen keeps the layout and the Compose node lookups the same on every
 * machine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PrivacyWebViewTest {
    @get:Rule val rule = createEmptyComposeRule()
    @get:Rule val closing = TestApp.Closing()
    private val page = "http://localhost:8080/privacy"
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * setup takes the activity through create, start and resume, and idling the looper afterwards
     * runs whatever those steps posted.
     */
    private fun open(intent: Intent): PrivacyWebViewActivity =
        Robolectric.buildActivity(PrivacyWebViewActivity::class.java, intent).setup().get().also { looper.idle() }

    private fun open(privacy: Boolean = true, automatic: Boolean = false): PrivacyWebViewActivity {
        TestApp.resetPrivacySdk()
        // The final false is autoStartInit, so init stores the config but does not start the SDK.
        ZaltaNex.init(TestApp.context, ZaltaNexConfig(page, page, "key", "p", "u", "a", "i", "u", "g", "f", "s", "c", "a", "Bridge"), false)
        return open(PrivacyWebViewActivity.createIntent(TestApp.context, page, privacy, automatic))
    }

    /**
     * A minimal request in which only the URL and the main-frame flag vary, as the routing and
     * error tests need.
     */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Reads the standard message view of the newest dialog, so each check looks at the dialog
     * shown last.
     */
    private fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** From the app: settings' privacy policy loads the built page; the page's bridge records acceptance, kept across launches, and closes it. */
    @Test
    fun privacyPageFromTheAppIsAcceptedThroughTheBridge() {
        TestApp.reset()
        rule.startAtHome()
        rule.tap("Settings")
        rule.tap("Privacy policy")
        // Tapping Privacy policy only records a started intent, so the last intent is launched by
        // hand to get a real activity.
        val intent = generateSequence { shadowOf(TestApp.context).nextStartedActivity }.last()
        val activity = open(intent)
        assertEquals(intent.getStringExtra("extra_url"), shadowOf(activity.webView).lastLoadedUrl)
        // The bridge is looked up under the name from the app's string resource and then called
        // the way the page's script would call it.
        val bridgeName = TestApp.context.getString(com.zenvino.bus.R.string.zaltanex_js_bridge)
        (shadowOf(activity.webView).getJavascriptInterface(bridgeName) as PrivacyJsBridge).onPrivacyAccepted()
        // Idling runs anything the bridge call posted before isFinishing is checked.
        looper.idle()
        assertTrue(activity.isFinishing)
        TestApp.waitUntil { ZaltaNex.privacyAccepted }
        // Resetting the SDK and launching again shows that the acceptance was read back from
        // storage rather than kept in memory.
        TestApp.resetPrivacySdk()
        TestApp.launch()
        TestApp.waitUntil { ZaltaNex.state.value == ZaltaNexState.READY }
        assertTrue(ZaltaNex.privacyAccepted)
    }

    /** Back walks the page's history, else asks before quitting in automatic mode, else closes and tells the SDK. */
    @Test
    fun backGoesBackThenAsksOrCloses() {
        val withHistory = open()
        // The shadow web view has no real history, so canGoBack is forced to true.
        shadowOf(withHistory.webView).setCanGoBack(true)
        // A finished page load evaluates script, which the check recognises by inject_policy_data
        // in the last evaluated JavaScript.
        shadowOf(withHistory.webView).webViewClient.onPageFinished(withHistory.webView, page)
        assertTrue(shadowOf(withHistory.webView).lastEvaluatedJavascript.contains("inject_policy_data"))
        withHistory.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(withHistory.webView).goBackInvocations)
        val automatic = open(automatic = true)
        automatic.onBackPressedDispatcher.onBackPressed()
        assertEquals(automatic.getString(R.string.quit_confirmation_message), dialogMessage())
        // Neither screen finished: the first only went back, and the second only showed its
        // dialog.
        assertFalse(withHistory.isFinishing || automatic.isFinishing)
        val plain = open(privacy = false)
        val events = TestApp.events()
        plain.onBackPressedDispatcher.onBackPressed()
        // The looper clock is moved 200 ms ahead so that any delayed close has run before
        // isFinishing is checked.
        looper.idleFor(Duration.ofMillis(200))
        assertTrue(plain.isFinishing)
        // Restoring the orientation is the only event the SDK emits on this close.
        assertEquals(listOf(ZaltaNexEventType.RESTORE_ORIENTATION_REQUESTED), events.map { it.type })
    }

    /** Trusted hosts and app schemes leave the web view as ACTION_VIEW intents, or the "app not installed" dialog; other pages stay. */
    @Test
    fun linksOfTrustedHostsAndAppSchemesOpenOutside() {
        val activity = open()
        val client = shadowOf(activity.webView).webViewClient
        fun route(url: String) = client.shouldOverrideUrlLoading(activity.webView, request(url))
        fun opened() = shadowOf(activity).nextStartedActivity
        // false means the web view loads the link itself.
        assertFalse(route("https://example.com/terms"))
        assertTrue(route("https://diia.app/sign"))
        assertEquals(Uri.parse("market://details?id=ua.gov.diia.app"), opened().data)
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "ua.gov.diia.app" })
        assertTrue(route("https://diia.app/sign"))
        // Once the package is installed, the same link is sent to that package with the original
        // URL.
        assertEquals("ua.gov.diia.app" to Uri.parse("https://diia.app/sign"), opened().let { it.`package` to it.data })
        assertTrue(route("bankapp://pay"))
        // A custom scheme leaves as a plain ACTION_VIEW intent carrying the link.
        assertEquals(Intent.ACTION_VIEW to Uri.parse("bankapp://pay"), opened().let { it.action to it.data })
        // From here on, Robolectric throws when no activity can handle a started intent, so links
        // that cannot be resolved reach the not-installed path.
        shadowOf(TestApp.context).checkActivities(true)
        shadowOf(activity.packageManager).deletePackage("ua.gov.diia.app")
        // With the package removed and resolution checked, nothing can take the link, so the
        // dialog shows instead of an intent.
        assertTrue(route("https://diia.app/sign"))
        assertEquals(activity.getString(R.string.app_not_installed_message), dialogMessage())
        assertTrue(route("otherapp://open"))
        assertEquals(activity.getString(R.string.app_not_installed_message), dialogMessage())
    }

    /** A failed page load shows the error overlay; offline, Retry keeps it and automatic mode retries until the page loads again. */
    @Test
    fun errorOverlayRetriesUntilThePageLoads() {
        val activity = open(automatic = true)
        val client = shadowOf(activity.webView).webViewClient
        val error = object : WebResourceError() {
            // ERROR_HOST_LOOKUP is the error a failed DNS lookup reports, as happens when offline.
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "offline"
        }
        // An error for a sub-resource such as an image must not cover the page.
        client.onReceivedError(activity.webView, request("$page/logo.png", mainFrame = false), error)
        looper.idle()
        assertEquals(View.GONE, activity.connectionErrorOverlay.visibility)
        client.onReceivedError(activity.webView, request(page), error)
        looper.idle()
        assertEquals(View.VISIBLE, activity.connectionErrorOverlay.visibility)
        TestApp.online(false)
        // Offline, Retry ends with the loading overlay hidden and the error overlay still showing,
        // which is why the test waits on the loading overlay.
        activity.requireViewById<Button>(R.id.retry_button).performClick()
        TestApp.waitUntil { activity.loadingOverlay.visibility == View.GONE }
        assertEquals(View.VISIBLE, activity.connectionErrorOverlay.visibility)
        TestApp.online(true)
        // Back online, three seconds of looper time let the automatic retry run.
        looper.idleFor(Duration.ofSeconds(3))

        TestApp.waitUntil { activity.connectionErrorOverlay.visibility == View.GONE }
        assertEquals(page, shadowOf(activity.webView).lastLoadedUrl)
        // The reload also sends the SDK's user agent as an explicit User-Agent header.
        assertEquals(ZaltaNex.userAgent, shadowOf(activity.webView).lastAdditionalHttpHeaders["User-Agent"])
    }

    /** A page's camera request goes through the camera dialog and the system permission; its files come from the picker; its popup opens and closes on back. */
    @Test
    fun pageRequestsGoThroughDialogsPickerAndPopups() {
        val activity = open()
        val chrome = shadowOf(activity.webView).webChromeClient
        var granted = emptyList<String>()
        chrome.onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin() = Uri.parse("https://shop.example")
            override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<String>) { granted = resources.toList() }
            override fun deny() = Unit
        })
        // The dialog names only the origin's host, shop.example, without the scheme.
        assertEquals("shop.example wants to use your camera.", dialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        looper.idle()
        // Accepting the dialog leads to a runtime CAMERA request, and because Robolectric shows no
        // system prompt, its result is fed back by hand.
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The page's request is granted only after the system grant, with exactly the resource it
        // asked for.
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), granted)
        var files = emptyList<Uri>()
        // Even with null chooser params, the screen starts a picker for a result.
        chrome.onShowFileChooser(activity.webView, { files = it.toList() }, null)
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The data URI of the picker's result reaches the page as a one-element list.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://files/1")))
        assertEquals(listOf(Uri.parse("content://files/1")), files)
        var opened: WebView? = null
        // The transport message goes to a handler that records which web view the popup was given.
        val message = Message.obtain(Handler(Looper.getMainLooper()) { opened = (it.obj as WebView.WebViewTransport).webView; true })
        message.obj = activity.webView.WebViewTransport()
        // Returning true tells the web view that a window is being created, and the popup is a
        // dialog that hosts its own web view.
        assertTrue(chrome.onCreateWindow(activity.webView, false, true, message))
        looper.idle()
        val popup = ShadowDialog.getLatestDialog() as PopupWebViewDialog
        assertTrue(popup.isShowing && opened === popup.webView)
        popup.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(popup.isShowing)
    }
}
