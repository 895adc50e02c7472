/*
 * Holds option blocks that pop the back stack up to and including home_wrapper. Navigating with
 * them replaces any home_wrapper entry instead of stacking a second one.
 */
package app.journal.noteinfo

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

object HomeNavigation {
    val popUpToHome: PopUpToBuilder.() -> Unit = {
        inclusive = true
    }

    val navigateJournalTab: NavOptionsBuilder.() -> Unit = {
        popUpTo("home_wrapper", popUpToHome)
    }

    val popUpToHomeFromNote: PopUpToBuilder.() -> Unit = {
        inclusive = true
    }

    val navigateJournalTabFromNote: NavOptionsBuilder.() -> Unit = {
        popUpTo("home_wrapper", popUpToHomeFromNote)
    }
}
