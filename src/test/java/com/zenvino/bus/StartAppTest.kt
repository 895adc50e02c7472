/*
 * Launches the app as the launcher does, waits for the welcome screen, and renders the window's
 * view tree with native graphics into a PNG whose file must not be empty.
 */
package com.zenvino.bus

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Native graphics mode is what lets the view tree draw real pixels into the bitmap.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartAppTest {
    @get:Rule val rule = createEmptyComposeRule()
    @get:Rule val closing = TestApp.Closing()

    /** The launcher's intent starts MainActivity, which shows the welcome screen on a first start. */
    @Test
    fun launcherStartsTheAppOnItsWelcomeScreen() {
        TestApp.reset()
        val scenario = TestApp.launch()
        rule.waitForText("Next")
        // Waiting for idle after the text appears lets layout and drawing settle before the
        // capture.
        rule.waitForIdle()
        scenario.onActivity { activity ->
            val root = activity.window.decorView
            // createBitmap throws on a zero width or height, so the window must already be laid
            // out.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/start-screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        assertTrue(File("target/start-screenshot.png").length() > 0)
    }
}
