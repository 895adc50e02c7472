/*
 * Tests the home screen's city and date search in two ways: through the Compose UI from a first
 * launch, and directly on a HomeViewModel built over a freshly reset repository. The UI tests
 * launch the app and move past the welcome screen. The view-model tests send actions and read
 * either the state or the one-off message. The last test checks the calendar's date validator on
 * its own.
 */
package com.zenvino.bus.ui.home

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextInput
import com.zenvino.bus.TestApp
import com.zenvino.bus.searchTrip
import com.zenvino.bus.startAtHome
import com.zenvino.bus.waitForText
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.home.FindTickets
import ui.home.SearchTicketsArgs
import ui.home.SelectFromCity
import ui.home.SelectToCity
import ui.home.ShowError
import ui.home.UiAction
import ui.home.compose.SelectableDatesValidator

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeSearchTest {
    @get:Rule val rule = createEmptyComposeRule()
    @get:Rule val closing = TestApp.Closing()

    /** From the start: both cities typed and picked, tomorrow picked, and the search opens its routes. */
    @Test
    fun searchFromTheStartOpensTheRoutesOfThatSearch() {
        TestApp.reset()
        rule.startAtHome()
        val tomorrow = LocalDate.now().plusDays(1)
        rule.searchTrip("Berlin", "Munich", tomorrow)
        // The results screen is recognised by its title, the searched date and the last departure.
        rule.waitForText("Berlin → Munich")
        rule.waitForText(tomorrow.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")))
        rule.waitForText("22:45")
    }

    /** The to-city field offers only the cities reachable from the chosen from-city. */
    @Test
    fun citiesAreFilteredByTextAndReachability() {
        TestApp.reset()
        rule.startAtHome()
        // An inner fragment in capitals still brings up Berlin, so suggestions match anywhere in a
        // name and ignore case; Munich does not contain it and stays absent.
        rule.onAllNodesWithText("Enter a city")[0].performTextInput("RLI")
        rule.waitForText("Berlin")
        assertTrue(rule.onAllNodesWithText("Munich").fetchSemanticsNodes().isEmpty())
        // The view model sits on a second reset, so its repository works on a fresh database,
        // apart from the UI launched above.
        val viewModel = HomeViewModel(TestApp.reset())
        viewModel.onAction(SelectFromCity("Berlin"))
        // The to-cities update on other threads, so the state is polled.
        TestApp.waitUntil { viewModel.state.value.toCities == listOf("Hamburg", "Munich") }
        viewModel.onAction(SelectToCity("Munich"))
        // Swapping exchanges the two cities and reloads the to-cities for the new from-city,
        // Munich.
        viewModel.onAction(UiAction.SwapCities)
        TestApp.waitUntil { viewModel.state.value.toCities == listOf("Berlin", "Frankfurt") }
        assertEquals("Munich" to "Berlin", viewModel.state.value.let { it.selectedFromCity to it.selectedToCity })
    }

    /** A search needs both cities; with them it carries the picked date as dd.MM.yyyy. */
    @Test
    fun searchWithACityMissingShowsTheError() {
        val viewModel = HomeViewModel(TestApp.reset())
        viewModel.onAction(SelectFromCity("Berlin"))
        viewModel.onAction(UiAction.SearchTickets)
        assertEquals(ShowError("Choose both cities"), viewModel.message.value)
        viewModel.onAction(SelectToCity("Munich"))
        // OpenPersonPicker with 3 sets the passenger count that the search then carries.
        viewModel.onAction(UiAction.OpenPersonPicker(3))
        viewModel.onAction(UiAction.SearchTickets)
        // With no date picked, the search carries today's date.
        val today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        assertEquals(FindTickets(SearchTicketsArgs("Munich", "Berlin", today, 3)), viewModel.message.value)
    }

    /** The calendar allows today up to its last day, and nothing before or after. */
    @Test
    fun calendarAllowsTodayUpToTheLastDay() {
        val today = LocalDate.now()
        val last = today.plusMonths(2)
        // Days become Date values at local midnight, the form the validator takes.
        fun date(day: LocalDate) = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant())
        // The end bound is the last day plus 12 hours, and the last day must still be allowed.
        val validator = SelectableDatesValidator(Date(), date(last).apply { time += 12 * 3600 * 1000 })
        // Each candidate passes through utcDay before it reaches isSelectableDate.
        fun allowed(day: LocalDate) = validator.isSelectableDate(SelectableDatesValidator.utcDay(date(day)))
        assertTrue(allowed(today) && allowed(last))
        assertFalse(allowed(today.minusDays(1)) || allowed(last.plusDays(1)))
    }
}
