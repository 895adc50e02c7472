package navigation

import A0.d_2
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.ComposeCompilerApi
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
import app.ui.welcome.howToBookScreen
import com.google.gson.Gson
import com.zenvino.bus.domain.Ticket
import screens.JournalNoteScreen
import q0.E_2
import q0.n_2
import ticket.ui.TicketsScreen
import ui.home.HomeWrapper
import ui.home.SearchTicketsArgs

@OptIn(ComposeCompilerApi::class)
class NavComposableContent(val target: Any, val kind: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * kind picks the destination. p1 to p4 are always the scope, the entry, the composer and the
     * changed flags. The else branch is the only exception.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (kind) {
        0 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as n_2
            val composer = p3 as Composer
            val changed = p4 as Int
            // Trace keys and labels are fixed per destination. Each start is paired with an end
            // after the screen call, so keep both when editing a branch.
            if (isTraceInProgress()) traceEventStart(
                -1438071238,
                changed,
                -1,
                "com.zenvino.bus.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:58)",
            )
            // If entry.a() is null, the cities and date become empty strings and persons becomes
            // 1, so the screen never receives null arguments.
            JournalNoteScreen.SearchResultsScreen(SearchTicketsArgs(toCity = (entry.a()?.getString("toCity") ?: ""), fromCity = (entry.a()?.getString("fromCity") ?: ""), date = (entry.a()?.getString("date") ?: ""), persons = (entry.a()?.getInt("persons") ?: 1)), target as E_2, composer, 64)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        1 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as n_2
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(-1268927463, changed, -1, "com.zenvino.bus.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:77)")
            howToBookScreen(target as E_2, composer, 8)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        2 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as n_2
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(-1099783688, changed, -1, "com.zenvino.bus.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:86)")
            // A missing or unparsable ticketData does not throw; the screen gets a null ticket
            // instead. The value is URL-decoded before JSON parsing, so it must be encoded when
            // the route is built.
            JournalNoteScreen.TicketDetailsScreen(target as E_2, try { Gson().fromJson(Uri.decode(entry.a()?.getString("ticketData") ?: ""), Ticket::class.java) } catch (e: Exception) { null }, composer, 72)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        3 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as n_2
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(-930639913, changed, -1, "com.zenvino.bus.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:105)")
            // Same decode and parse as the ticket details branch; bad input yields a null ticket.
            CurrentJournalScreen(target as E_2, try { Gson().fromJson(Uri.decode(entry.a()?.getString("ticketData") ?: ""), Ticket::class.java) } catch (e: Exception) { null }, composer, 72)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        4 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as n_2
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(-761496138, changed, -1, "com.zenvino.bus.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:124)")
            // Same decode and parse as the ticket details branch; bad input yields a null ticket.
            NoteInfoScreen(target as E_2, try { Gson().fromJson(Uri.decode(entry.a()?.getString("ticketData") ?: ""), Ticket::class.java) } catch (e: Exception) { null }, composer, 72)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        5 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as n_2
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(655068980, changed, -1, "com.zenvino.bus.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:25)")
            SplashScreen(target as E_2, composer, 8)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        6 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as n_2
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(-1945502563, changed, -1, "com.zenvino.bus.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:29)")
            WelcomeScreen(target as E_2, composer, 8)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        7 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as n_2
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(-1776358788, changed, -1, "com.zenvino.bus.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:33)")
            // Here tab is null and the last argument is 2. The next branch passes a real tab with
            // 0, so the two calls differ in that argument.
            HomeWrapper(target as E_2, null, composer, 8, 2)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        8 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as n_2
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(-1607215013, changed, -1, "com.zenvino.bus.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:45)")
            // A missing tab falls back to "home", matching the default set in NavArgumentConfig.
            HomeWrapper(target as E_2, (entry.a()?.getString("tab") ?: "home"), composer, 8, 0)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        9 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as n_2
            val composer = p3 as Composer
            val changed = p4 as Int
            // Branches 9 to 12 are the tabs inside HomeWrapper rather than top-level graph
            // destinations, as their trace labels show.
            if (isTraceInProgress()) traceEventStart(493127152, changed, -1, "com.zenvino.bus.ui.home.HomeWrapper.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeWrapper.kt:95)")
            JournalNoteScreen.HomeTabScreen(target as E_2, composer, 8)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        10 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as n_2
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(1869336153, changed, -1, "com.zenvino.bus.ui.home.HomeWrapper.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeWrapper.kt:99)")
            TicketsScreen(target as E_2, composer, 8)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        11 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as n_2
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(-628180680, changed, -1, "com.zenvino.bus.ui.home.HomeWrapper.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeWrapper.kt:103)")
            JournalScreen(target as E_2, composer, 8)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        12 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as n_2
            val composer = p3 as Composer
            val changed = p4 as Int
            if (isTraceInProgress()) traceEventStart(1169269783, changed, -1, "com.zenvino.bus.ui.home.HomeWrapper.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeWrapper.kt:107)")
            SettingsScreen(target as E_2, composer, 8)
            if (isTraceInProgress()) traceEventEnd()
            Unit
        }

        else -> {
            (target as d_2).b(
                B0.j(p4 as SQLiteQuery)
            )
            // Any other kind does not use the composable shape. target is d_2, and p2 to p4 are
            // the SQLite cursor arguments. The query is handed to d_2 before the cursor is built.
            SQLiteCursor(p2 as SQLiteCursorDriver?, p3 as String?, p4)
        }
    }
}
