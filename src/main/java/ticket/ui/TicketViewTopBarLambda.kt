package ticket.ui

import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.material3.ExperimentalMaterial3Api

import app.journal.noteinfo.NavActionHandler

import androidx.navigation.NavController

import ui.theme.AppColors

// kind 0 draws the back icon button, any other kind draws the whole top app bar
class TicketViewTopBarLambda(val state: NavController, val kind: Int) :
    @Composable () -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        when (this.kind) {
            0 -> {
                // The click handler is given this bar's navigator.
                IconButton(onClick = { NavActionHandler(this.state).closeScreen() }, content = ComposeNodeHelper.backIcon)
            }

            else -> {
                // The navigation icon is this same class with kind 0 and the same navigator, so
                // the back button and the bar share one NavController.
                TopAppBar(title = ComposeNodeHelper.topBarTitle, navigationIcon = { TicketViewTopBarLambda(this.state, 0)() }, colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.primary, titleContentColor = AppColors.onPrimary, navigationIconContentColor = AppColors.onPrimary))
            }
        }
    }
}
