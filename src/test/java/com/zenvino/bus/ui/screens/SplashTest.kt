/*
 * Tests which screen follows the splash. Both tests reset the stored data first. The first depends
 * on startAtHome to pass through the welcome screen and its Next. The second stores a ticket
 * before launch, waits for home's "Search tickets", then checks that no node with the text "Next"
 * exists.
 */
package com.zenvino.bus.ui.screens

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.zenvino.bus.TestApp
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.startAtHome
import com.zenvino.bus.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SplashTest {
    @get:Rule val rule = createEmptyComposeRule()
    @get:Rule val closing = TestApp.Closing()

    /** A first start goes from the splash to the welcome screen, whose Next leads home. */
    @Test
    fun firstStartLeadsThroughTheWelcomeHome() {
        TestApp.reset()
        rule.startAtHome()
    }

    /** With tickets saved, the splash goes straight home. */
    @Test
    fun savedTicketsSkipTheWelcome() {
        val repository = TestApp.reset()
        // The saved ticket is what makes the app skip the welcome screen.
        runBlocking { repository.saveTicket(Ticket("Munich", "Berlin", "01.01.2030", 1, 45.0, 6.5, "09:15", listOf(3), "QR", "123456")) }
        TestApp.launch()
        rule.waitForText("Search tickets")
        // Collecting the nodes checks that the welcome screen's Next is absent without waiting for
        // it.
        assertTrue(rule.onAllNodesWithText("Next").fetchSemanticsNodes().isEmpty())
    }
}
