/*
 * Tests the settings screen. Clearing data runs through the UI against a reset repository. The
 * failure path runs on SettingsViewModel alone, with a repository whose every call throws. Privacy
 * policy and Support are checked through the intents that the shadowed application recorded: their
 * target and a URL built from string resources. How to book is checked on screen.
 */
package com.zenvino.bus.ui.settings

import android.content.Intent
import app.settings.ErrorState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.zaltanex.webview.PrivacyWebViewActivity
import com.zenvino.bus.R
import com.zenvino.bus.TestApp
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.domain.repository.BusRepository
import com.zenvino.bus.startAtHome
import com.zenvino.bus.tap
import com.zenvino.bus.waitForText
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsTest {
    @get:Rule val rule = createEmptyComposeRule()
    @get:Rule val closing = TestApp.Closing()

    /** The last screen the app started outside its own activity. */
    private fun lastStarted(): Intent =
        generateSequence { shadowOf(TestApp.context).nextStartedActivity }.last()

    /** Confirmed, clear all data deletes every ticket and says so. */
    @Test
    fun clearAllDataDeletesEveryTicket() {
        val repository = TestApp.reset()
        runBlocking { repository.saveTicket(Ticket("Munich", "Berlin", "01.01.2030", 1, 45.0, 6.5, "09:15", listOf(3), "QR", "123456")) }
        TestApp.launch()
        rule.tap("Settings")
        rule.tap("Clear all data")
        // The confirmation button of the clear dialog carries the label "Sign Out".
        rule.tap("Sign Out")
        rule.waitForText("All data cleared")
        // The repository must be empty afterwards, not just the message shown.
        assertEquals(emptyList<Ticket>(), runBlocking { repository.getAllTickets() })
    }

    /** A failed clear leaves its message for the screen's "Error: …" snackbar. */
    @Test
    fun failedClearKeepsItsError() {
        // Every repository method, including equals, hashCode and toString, throws with the same
        // message.
        val failing = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BusRepository::class.java)) { _, _, _ ->
            throw IllegalStateException("disk full")
        } as BusRepository
        val viewModel = SettingsViewModel(failing)
        // signOut is the clear action. Its failure must be turned into ErrorState carrying the
        // exception's message.
        viewModel.signOut()
        // uiState starts as null and is set asynchronously.
        TestApp.waitUntil { viewModel.uiState.value != null }
        assertEquals(ErrorState("disk full"), viewModel.uiState.value)
    }

    /** Privacy policy and support open their pages in the web view; how to book shows its steps and goes back. */
    @Test
    fun eachItemReachesItsScreenOrPage() {
        TestApp.reset()
        rule.startAtHome()
        rule.tap("Settings")
        rule.tap("Privacy policy")
        val privacy = lastStarted()
        assertEquals(PrivacyWebViewActivity::class.java.name, privacy.component?.className)
        // The URL is the resource link followed by "?". The query after it is not checked.
        assertTrue(privacy.getStringExtra("extra_url")!!.startsWith(TestApp.context.getString(R.string.zaltanex_privacy_link) + "?"))
        rule.tap("Support")
        // The intent's target is not rechecked here. Only its URL must start with the support
        // link.
        assertTrue(lastStarted().getStringExtra("extra_url")!!.startsWith(TestApp.context.getString(R.string.zaltanex_support_link) + "?"))
        rule.tap("How to book")
        rule.waitForText("Press Buy to book the ticket")
        rule.tap("Back", description = true)
        rule.waitForText("Clear all data")
    }
}
