/*
 * Shared test fixture that puts the app back into its first-launch state and drives it under
 * Robolectric. reset closes the process-wide database and clears the privacy SDK through
 * reflection. launch starts MainActivity from the launcher intent and records the scenario, and
 * the Closing rule closes every recorded scenario after each test. The waits poll in real time,
 * moving the main looper or the Compose clock forward in small steps and sleeping so that
 * background threads such as database work can progress. The ComposeTestRule extensions build on
 * waitForText to tap through the welcome screen and the search form.
 */
package com.zenvino.bus

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.bus.factory.SingletonComponentImpl
import com.zaltanex.ZaltaNex
import com.zaltanex.ZaltaNexConfig
import com.zaltanex.ZaltaNexEvent
import com.zaltanex.ZaltaNexState
import com.zenvino.bus.data.database.BusDatabase
import com.zenvino.bus.domain.repository.BusRepository
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The app as a user first meets it: an empty database, a privacy SDK not yet started. */
object TestApp {
    /** How long, in real time, a wait lets the app's other threads work (slow machines included). */
    const val TIMEOUT_MILLIS = 30_000L

    val context: BusApplication get() = ApplicationProvider.getApplicationContext()

    /** Starts over (the database and the SDK are process-wide) and returns the app's repository. */
    fun reset(): BusRepository {
        BusDatabase.INSTANCE?.close()
        BusDatabase.INSTANCE = null
        resetPrivacySdk()
        return (context.generatedComponent() as SingletonComponentImpl).busRepositoryProvider.get() as BusRepository
    }

    /** The SDK object as a new process has it: IDLE, no config, no identifiers. */
    fun resetPrivacySdk() {
        // The backing fields of a Kotlin object are static, so each one is set on a null receiver
        // according to its type. Strings become empty, booleans become false, and context, config
        // and list fields become null. Fields of any other type keep their objects, and the state
        // holder is then set back to IDLE; setting its value directly is allowed because tests run
        // on the main thread.
        for (field in ZaltaNex::class.java.declaredFields) {
            field.isAccessible = true
            when (field.type) {
                String::class.java -> field.set(null, "")
                Boolean::class.javaPrimitiveType -> field.set(null, false)
                Context::class.java, ZaltaNexConfig::class.java, List::class.java -> field.set(null, null)
            }
        }
        (ZaltaNex.state as MutableLiveData).value = ZaltaNexState.IDLE
    }

    /** Runs the main looper, its clock going on, and lets other threads work until [done]. */
    fun waitUntil(done: () -> Boolean) {
        // Real time bounds the wait, while the looper clock moves 10 ms on each round, so delayed
        // messages fire as simulated time passes.
        val deadline = System.currentTimeMillis() + TIMEOUT_MILLIS
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            // Sleeping gives background threads real time to run, because the paused main looper
            // moves only when it is idled.
            Thread.sleep(10)
        }
        // After TIMEOUT_MILLIS the test fails with a plain AssertionError.
        throw AssertionError("condition never met")
    }

    /** The events the privacy SDK emits from now on. */
    fun events(): List<ZaltaNexEvent> {
        val events = mutableListOf<ZaltaNexEvent>()
        // The unconfined dispatcher starts collecting at once on this thread, so the subscription
        // exists before the list is returned, and later emissions append to the list on whichever
        // thread sends them.
        CoroutineScope(Dispatchers.Unconfined).launch { ZaltaNex.events.collect { events += it } }
        return events
    }

    /** Puts the device on a validated network, or offline. */
    fun online(on: Boolean) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setDefaultNetworkActive(on)
        // Offline stops here, with the default network inactive and no capabilities attached.
        if (!on) return
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Attaching INTERNET and VALIDATED to the active network makes it read as a validated
        // connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Scenarios started through launch are kept here until the Closing rule closes them after the
     * test.
     */
    private val launched = mutableListOf<ActivityScenario<*>>()

    /** Launches the app as the launcher does. */
    fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch<MainActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
            .also { launched += it }

    /**
     * Closes what a test launched, so that no screen of it still listens to the SDK's events, and
     * applies the state written outside a composition (closing screens write some), as a running
     * app's snapshot manager does; the next test starts from an idle UI.
     */
    class Closing : ExternalResource() {
        override fun after() {
            launched.forEach { it.close() }
            launched.clear()
            Snapshot.sendApplyNotifications()
        }
    }
}

/** Lets the app run (its database work is on other threads) until [text] shows. */
fun ComposeTestRule.waitForText(text: String, description: Boolean = false) {
    // Each round moves the Compose clock 200 ms and sleeps 20 ms of real time, so animations and
    // delays advance while other threads work.
    val deadline = System.currentTimeMillis() + TestApp.TIMEOUT_MILLIS
    while (System.currentTimeMillis() < deadline) {
        // description switches the lookup from visible text to content descriptions, for icons
        // that have no text.
        val nodes = if (description) onAllNodesWithContentDescription(text) else onAllNodesWithText(text)
        if (nodes.fetchSemanticsNodes().isNotEmpty()) return
        mainClock.advanceTimeBy(200)
        Thread.sleep(20)
    }
    throw AssertionError("\"$text\" never showed")
}

/** Waits for [text] (or a content description) and taps it. */
fun ComposeTestRule.tap(text: String, description: Boolean = false) {
    // The single-node lookup that follows fails if the text matches more than one node.
    waitForText(text, description)
    (if (description) onNodeWithContentDescription(text) else onNodeWithText(text)).performClick()
}

/** From the start past the welcome screen to the home tab. */
fun ComposeTestRule.startAtHome(): ActivityScenario<MainActivity> {
    val scenario = TestApp.launch()
    tap("Next")
    // Search tickets marks the home tab, and the scenario is returned so a test can reach the
    // activity.
    waitForText("Search tickets")
    return scenario
}

/** On the home tab: types and picks both cities, picks [date] in the calendar, and searches. */
fun ComposeTestRule.searchTrip(from: String, to: String, date: LocalDate) {
    for (city in listOf(from, to)) {
        // Index 0 relies on a picked city's field no longer showing the placeholder, so the second
        // pass types into the to-city field. Three lowercase letters, such as ber for Berlin,
        // exercise case-insensitive suggestions.
        onAllNodesWithText("Enter a city")[0].performTextInput(city.take(3).lowercase())
        tap(city)
    }
    // The date field shows today as dd.MM.yyyy, and tapping it opens the calendar.
    tap(LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy")))
    // Only one page forward is taken, so the date must fall in this month or the next.
    if (date.month != LocalDate.now().month) tap("Change to next month", description = true)
    // The calendar's day buttons read out the whole date.
    val pattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "yMMMMEEEEd")
    // The best localised pattern for year, full month, weekday and day gives the text a day button
    // reads out, and matching it as a substring on a clickable node selects that day.
    onNode(hasText(date.format(DateTimeFormatter.ofPattern(pattern)), substring = true) and hasClickAction()).performClick()
    tap("OK")
    tap("Search tickets")
}
