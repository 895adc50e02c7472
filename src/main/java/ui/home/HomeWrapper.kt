/*
 * Lays out a nested navigation host above a floating bar of four tabs. The tab argument sets both
 * the first highlighted tab index and the nested host's start destination. A LaunchedEffect reruns
 * TabRouteEffect whenever tab changes. Each tab's click is handled by SetPersonsAction, which
 * receives the index, the nested controller, the tab item and the selection state. The outer
 * navController is used only to build the nested graph.
 */
package ui.home

import com.zenvino.bus.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import modifiers.screenContainer
import modifiers.withClick
import androidx.navigation.NavHostController
import routes.NavGraphContent
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun HomeWrapper(
    navController: NavHostController,
    tab: String = "home"
) {
    // rememberSaveable keeps the index across recreation, and its lambda runs only on first
    // composition, so a later tab value does not reset it here; an unknown route such as "profile"
    // maps to 0.
    val selectedTab = rememberSaveable {
        mutableStateOf(
            when (tab) {
                "home" -> 0
                "tickets" -> 1
                "journal" -> 2
                "settings" -> 3
                else -> 0
            }
        )
    }
    // A second controller, separate from navController, that drives the inner NavHost and the tab
    // clicks.
    val scope = rememberNavController()

    // Keyed on tab, so the effect is cancelled and restarted whenever a new tab value arrives.
    LaunchedEffect(tab) { TabRouteEffect(scope, tab) }

    // List order must match the when mapping above, since each tab's position is compared with
    // selectedTab (home 0 through settings 3).
    val tabs = listOf(
        TabItem(R.string.tab_home, R.drawable.ic_home, "home"),
        TabItem(R.string.tab_tickets, R.drawable.ic_tickets, "tickets"),
        TabItem(R.string.tab_journal, R.drawable.ic_journal, "journal"),
        TabItem(R.string.tab_settings, R.drawable.ic_settings, "settings")
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .screenContainer()
    ) {
        // The 80.dp bottom padding leaves room for the tab bar, which is drawn over this Column in
        // the same Box.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 80.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // startDestination is tab itself, so tab must name a route declared in the graph that
            // NavGraphContent builds.
            NavHost(
                navController = scope,
                startDestination = tab,
                modifier = Modifier.fillMaxSize(),
                builder = NavGraphContent(navController, 2)
            )
        }

        // Placed after the Column, so it draws on top. Shadow and background use the same 50.dp
        // rounded shape.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .shadow(8.dp, RoundedCornerShape(50.dp))
                .background(AppColors.surface, RoundedCornerShape(50.dp))
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // isSelected is read from state during composition, so a change to selectedTab
                // recolors the icon and label on recomposition.
                tabs.forEachIndexed { index, tabItem ->
                    val isSelected = selectedTab.value == index

                    // The action gets the selection state and the inner controller, and nothing
                    // else in this function writes selectedTab.
                    Box(
                        modifier = Modifier
                            .withClick(SetPersonsAction(index, scope, tabItem, selectedTab))
                            .padding(vertical = 4.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The tab title also serves as the icon's content description.
                            Icon(
                                painter = painterResource(id = tabItem.iconResId),
                                contentDescription = stringResource(id = tabItem.titleResId),
                                tint = if (isSelected) AppColors.accent else AppColors.inactive,
                                modifier = Modifier.size(24.dp)
                            )
                            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(4.dp))
                            androidx.compose.material3.Text(
                                text = stringResource(id = tabItem.titleResId),
                                style = AppTypography.tabLabel,
                                color = if (isSelected) AppColors.accent else AppColors.inactive
                            )
                        }
                    }
                }
            }
        }
    }
}
