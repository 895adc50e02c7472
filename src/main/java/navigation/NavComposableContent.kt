/*
 * Draws one navigation destination per kind, serving as the composable content of a route. Each
 * branch casts the four arguments, wraps its screen call in a trace start and end pair, and gives
 * the screen the NavHostController held in target. Route arguments come from the back stack
 * entry's bundle, either as plain strings and ints with fallback values or as a ticket carried as
 * URL-encoded JSON that Gson turns back into a Ticket. Kinds 0 to 12 each show one screen. Any
 * other kind draws nothing, and every branch returns Unit.
 */
package navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.journal.noteinfo.CurrentJournalScreen
import app.journal.noteinfo.JournalScreen
import app.journal.noteinfo.NoteInfoScreen
import app.settings.SettingsScreen
import app.ui.welcome.SplashScreen
import app.ui.welcome.WelcomeScreen
import app.ui.welcome.HowToBookScreen
import com.google.gson.Gson
import com.zenvino.bus.domain.Ticket
import ticket.ui.TicketDetailsScreen
import ui.home.HomeTabScreen
import ui.route.compose.SearchResultsScreen
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import ticket.ui.TicketsScreen
import ui.home.HomeWrapper
import ui.home.SearchTicketsArgs

/**
 * traceEventStart and traceEventEnd belong to an API that needs this opt-in before the class can
 * call them.
 */
@OptIn(ComposeCompilerApi::class)
class NavComposableContent(val target: Any, val kind: Int) : @Composable (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * kind picks the destination. p1 to p4 are always the scope, the entry, the composer and the
     * changed flags.
     */
    @Composable
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (kind) {
        // Kind 0 builds the search arguments from the route: toCity, fromCity and date become
        // empty strings when they are absent.
        0 -> {
            val scope = p1 as AnimatedContentScope
            // The entry's arguments bundle can be null, which is why every read below goes through
            // a safe call with a fallback.
            val entry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            val changed = p4 as Int
            // The trace calls run only while a trace is being recorded, and changed is passed on
            // as the trace's change flags, so rendering is the same with or without tracing.
            if (isTraceInProgress()) traceEventStart(
                -1438071238,
                changed,
                -1,
                "com.zenvino.bus.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:58)",
            )
            // The fallback of 1 person applies only when the whole bundle is null. Bundle.getInt
            // returns 0 for a missing key, so a bundle without persons gives 0, not 1. For
            // example, a bundle holding only fromCity "A" yields toCity "", date "" and persons 0.
            SearchResultsScreen(SearchTicketsArgs(toCity = (entry.arguments?.getString("toCity") ?: ""), fromCity = (entry.arguments?.getString("fromCity") ?: ""), date = (entry.arguments?.getString("date") ?: ""), persons = (entry.arguments?.getInt("persons") ?: 1)), target as NavHostController)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        1 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(-1268927463, changed, -1, "com.zenvino.bus.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:77)")
            // Kind 1 reads no route arguments and passes only the controller.
            HowToBookScreen(target as NavHostController)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        2 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(-1099783688, changed, -1, "com.zenvino.bus.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:86)")
            // ticketData is URL-decoded and then parsed as JSON into a Ticket. A missing argument
            // becomes an empty string, which Gson parses to null, and any exception from decoding
            // or parsing is caught and also turns into null. The screen must therefore handle a
            // null ticket rather than rely on a valid one.
            TicketDetailsScreen(target as NavHostController, try { Gson().fromJson(Uri.decode(entry.arguments?.getString("ticketData") ?: ""), Ticket::class.java) } catch (e: Exception) { null })
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        3 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(-930639913, changed, -1, "com.zenvino.bus.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:105)")
            // Decodes ticketData the same way kind 2 does, so a missing or malformed ticket
            // reaches this screen as null too.
            CurrentJournalScreen(target as NavHostController, try { Gson().fromJson(Uri.decode(entry.arguments?.getString("ticketData") ?: ""), Ticket::class.java) } catch (e: Exception) { null })
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        4 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(-761496138, changed, -1, "com.zenvino.bus.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:124)")
            // Same ticket decoding again; a change to how tickets are encoded in the route must be
            // made in all three of these branches.
            NoteInfoScreen(target as NavHostController, try { Gson().fromJson(Uri.decode(entry.arguments?.getString("ticketData") ?: ""), Ticket::class.java) } catch (e: Exception) { null })
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        5 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(655068980, changed, -1, "com.zenvino.bus.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:25)")
            // Kinds 5 and 6 take only the controller and read nothing from the entry.
            SplashScreen(target as NavHostController)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        6 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(-1945502563, changed, -1, "com.zenvino.bus.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:29)")
            WelcomeScreen(target as NavHostController)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        7 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(-1776358788, changed, -1, "com.zenvino.bus.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:33)")
            // Here tab keeps its default, "home"; the next branch passes the route's tab.
            HomeWrapper(target as NavHostController)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        8 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(-1607215013, changed, -1, "com.zenvino.bus.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:45)")
            // A missing tab key and a null bundle both give "home", the same string that
            // NavArgumentConfig kind 3 sets as its default, so the wrapper opens on the same tab
            // either way.
            HomeWrapper(target as NavHostController, (entry.arguments?.getString("tab") ?: "home"))
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        9 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(493127152, changed, -1, "com.zenvino.bus.ui.home.HomeWrapper.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeWrapper.kt:95)")
            // Kinds 9 to 12 each show one screen that is built from the controller alone, with no
            // route arguments.
            HomeTabScreen(target as NavHostController)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        10 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(1869336153, changed, -1, "com.zenvino.bus.ui.home.HomeWrapper.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeWrapper.kt:99)")
            TicketsScreen(target as NavHostController)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        11 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(-628180680, changed, -1, "com.zenvino.bus.ui.home.HomeWrapper.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeWrapper.kt:103)")
            JournalScreen(target as NavHostController)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        12 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(1169269783, changed, -1, "com.zenvino.bus.ui.home.HomeWrapper.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeWrapper.kt:107)")
            // Kind 12 is the last kind handled here; any larger or negative kind falls to the else
            // branch, draws nothing and returns Unit.
            SettingsScreen(target as NavHostController)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        else -> Unit
    }
}
