package scratch

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zenvino.bus.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ExploreTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun shot(name: String) {
        rule.waitForIdle()
        val root = rule.activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        File("target/explore-$name.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun explore() {
        repeat(40) { if (rule.onAllNodesWithText("Next").fetchSemanticsNodes().isEmpty()) { rule.mainClock.advanceTimeBy(500); Thread.sleep(50) } }
        rule.onNodeWithText("Next").performClick()
        rule.mainClock.advanceTimeBy(1000)
        rule.onAllNodesWithText("Enter a city")[0].performClick()
        rule.onAllNodesWithText("Enter a city")[0].performTextInput("ber")
        rule.mainClock.advanceTimeBy(1000)
        shot("4")
        rule.onAllNodes(isRoot()).printToLog("EXPLORE")
        rule.onNodeWithText("Berlin").performClick()
        rule.mainClock.advanceTimeBy(1000)
        rule.onAllNodesWithText("Enter a city")[0].performClick()
        rule.onAllNodesWithText("Enter a city")[0].performTextInput("m")
        rule.mainClock.advanceTimeBy(1000)
        shot("5")
        rule.onNodeWithText("Munich").performClick()
        rule.mainClock.advanceTimeBy(1000)
        rule.onNodeWithText("Search tickets").performClick()
        rule.mainClock.advanceTimeBy(2000)
        shot("6")
        rule.onAllNodesWithText("Show details")[0].performClick()
        rule.mainClock.advanceTimeBy(1000)
        shot("7")
        rule.onAllNodes(isRoot()).printToLog("EXPLORE")
        val free = rule.onAllNodes(hasContentDescription("Seat", substring = true) and hasClickAction()).fetchSemanticsNodes()
        println("EXPLORE free seats: " + free.size)
        rule.onAllNodes(hasContentDescription("Seat", substring = true) and hasClickAction())[0].performClick()
        rule.mainClock.advanceTimeBy(500)
        rule.onNodeWithText("Next").performClick()
        rule.mainClock.advanceTimeBy(1000)
        shot("8")
        rule.onNode(isToggleable()).performClick()
        rule.mainClock.advanceTimeBy(500)
        shot("9")
        rule.onNodeWithText("Buy").performClick()
        repeat(20) { rule.mainClock.advanceTimeBy(300); Thread.sleep(50) }
        shot("10")
        rule.onAllNodes(isRoot()).printToLog("EXPLORE")
        rule.onNodeWithText("Done").performClick()
        repeat(20) { rule.mainClock.advanceTimeBy(300); Thread.sleep(50) }
        shot("11")
    }
}
