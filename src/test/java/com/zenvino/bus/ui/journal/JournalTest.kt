/*
 * Robolectric tests for the note and photos kept on a stored ticket. The first test drives the
 * whole app: it seeds a ticket with no note or images and gives a gallery URI three bytes through
 * the shadowed content resolver. It answers the app's picker request by hand, saves, and then
 * reads the repository and the copied file. The other two tests skip the UI and call
 * TicketChangeCheck, StateSetter and ActionCallback.showDialogIfBelowLimit directly on plain
 * mutable states, reading the flags they set.
 */
package com.zenvino.bus.ui.journal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.input.TextFieldValue
import app.journal.noteinfo.ActionCallback
import app.journal.noteinfo.TicketChangeCheck
import com.zenvino.bus.TestApp
import com.zenvino.bus.domain.Ticket
import com.zenvino.bus.tap
import com.zenvino.bus.waitForText
import java.io.ByteArrayInputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.home.compose.StateSetter

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class JournalTest {
    @get:Rule val rule = createEmptyComposeRule()
    @get:Rule val closing = TestApp.Closing()
    private val ticket = Ticket("Munich", "Berlin", "01.01.2030", 2, 94.5, 6.5, "09:15", listOf(3, 4), "QR1", "123456", listOf("file:///a.jpg"), "Sunny")

    /** From the start: a note and a gallery photo saved on a journal ticket, kept and shown again. */
    @Test
    fun noteAndPhotoAreSavedAndShownAgain() {
        val repository = TestApp.reset()
        // With the images and note cleared, any note or image found later can only come from this
        // run's UI steps, and the wait below can key on imageUrl becoming non-empty.
        runBlocking { repository.saveTicket(ticket.copy(imageUrl = emptyList(), note = null)) }
        val photo = Uri.parse("content://com.example.gallery/photos/7")
        // The three bytes served for this URI let the file-length check below show that the
        // photo's content was copied to a file, not just its URI kept.
        shadowOf(TestApp.context.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(byteArrayOf(1, 2, 3)) }
        val scenario = TestApp.launch()
        rule.tap("Journal")
        rule.tap("Berlin")
        rule.tap("Add note and photos")
        rule.waitForText("Notes")
        rule.onNode(hasSetTextAction()).performTextInput("Sunny trip")
        rule.tap("add image", description = true)
        rule.tap("Выбрать фото")
        // No real picker runs here, so the test takes the for-result activity the app started and
        // answers it with RESULT_OK and the photo URI. If the app started none, request is null
        // and this throws.
        scenario.onActivity {
            val request = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(photo))
        }
        rule.tap("save", description = true)
        rule.tap("Назад", description = true)
        rule.waitForText("Sunny trip")
        lateinit var saved: Ticket
        // Saving may finish off the test thread, so this polls the repository. single() also fails
        // if saving added a second ticket instead of updating the seeded one.
        TestApp.waitUntil { saved = runBlocking { repository.getAllTickets() }.single(); saved.imageUrl.isNotEmpty() }
        assertEquals("Sunny trip", saved.note)
        // 3L matches the three bytes served above. The !! fails if the stored entry is not a URI
        // with a path.
        assertEquals(3L, File(Uri.parse(saved.imageUrl.single()).path!!).length())
        // Reopening must load the note back from storage and show an element described as Clear.
        rule.tap("Berlin")
        rule.tap("Add note and photos")
        rule.waitForText("Sunny trip")
        rule.waitForText("Clear", description = true)
    }

    /** The note counts as changed when its text or its set of images differs from the stored ticket. */
    @Test
    fun changeCheckComparesTextAndTheSetOfImages() {
        // One dirty flag is shared by every call. The unchanged case is asserted first, so a true
        // left by an earlier call cannot reach the assertFalse.
        val dirty = mutableStateOf(false)
        fun changed(text: String, images: List<String>): Boolean {
            val check = TicketChangeCheck(ticket, mutableStateOf(TextFieldValue(text)), mutableStateOf("Sunny"), mutableStateOf(images.map(Uri::parse)), dirty)
            // The check is a suspend invocation, hence runBlocking. Its result is read only
            // through dirty.
            runBlocking { check() }
            return dirty.value
        }
        assertFalse(changed("Sunny", listOf("file:///a.jpg")))
        assertTrue(changed("Rainy", listOf("file:///a.jpg")))
        assertTrue(changed("Sunny", emptyList()))
        assertTrue(changed("Sunny", listOf("file:///b.jpg")))
    }

    /** Picking adds photos up to ten in all, and the picker no longer opens at ten. */
    @Test
    fun photosStopAtTen() {
        @Suppress("UNCHECKED_CAST")
        val images = mutableStateOf(List(8) { "old$it" }) as MutableState<Any?>
        // With 8 images kept and 5 offered, only 10 − 8 = 2 fit. The earliest two picks are
        // appended and the rest are dropped.
        StateSetter(images, 5)(List(5) { "new$it" })
        assertEquals(List(8) { "old$it" } + listOf("new0", "new1"), images.value)
        val pickerShown = mutableStateOf(false)
        @Suppress("UNCHECKED_CAST")
        ActionCallback.showDialogIfBelowLimit(images as MutableState<List<*>>, pickerShown)()
        assertFalse(pickerShown.value)
        // Nine entries of any kind: at nine the callback opens the picker.
        images.value = List(9) { it }
        ActionCallback.showDialogIfBelowLimit(images, pickerShown)()
        assertTrue(pickerShown.value)
    }
}
