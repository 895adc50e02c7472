/*
 * Renders a settings page as a scrolling list of clickable rows: one signs out, one navigates, and
 * two hand off to ActivityCallback. SettingsMenuItem draws each row, and SettingsScreen wires the
 * rows to the Hilt-provided SettingsViewModel and the NavController. Sign-out goes through a
 * confirmation dialog to viewModel.signOut. The view model's isLoading flow swaps that row's icon
 * for a spinner. Its uiState flow drives a snackbar, after which the screen calls
 * resetRefreshState so the same result is not shown again.
 */
package app.settings

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.hilt.navigation.compose.hiltViewModel
import ui.home.ActivityCallback
import androidx.navigation.NavController
import com.zenvino.bus.R
import com.zenvino.bus.ui.settings.SettingsViewModel
import modifiers.clickableItem
import modifiers.screenEdgeInsets
import modifiers.screenInsets
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * One row of the settings list. clickableItem comes before the 8dp vertical padding in the
 * modifier chain, so the padding is inside the clickable area.
 */
@Composable
fun SettingsMenuItem(
    iconRes: Int?,
    label: String,
    color: Color,
    underline: Boolean = false,
    showSpinner: Boolean = false,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableItem { onClick() }
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spinner wins over the icon, so a row with showSpinner true and an iconRes shows only
        // the spinner. With neither, no leading slot or spacer is drawn and the label starts at
        // the row's edge.
        if (showSpinner) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = color
            )
            // Spinner and icon are both 24dp with a 12dp gap, so the label starts 36dp in either
            // way and does not shift when the row toggles into loading.
            Spacer(modifier = Modifier.width(12.dp))
        } else if (iconRes != null) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = color
            )
            Spacer(modifier = Modifier.width(12.dp))
        }

        // The caller's color and Medium weight are layered onto AppTypography.body, and underline
        // switches only the text decoration.
        Text(
            text = label,
            style = AppTypography.body.copy(
                color = color,
                fontWeight = FontWeight.Medium,
                textDecoration = if (underline) TextDecoration.Underline else TextDecoration.None
            )
        )
    }
}

@Composable
fun SettingsScreen(navController: NavController) {
    val viewModel: SettingsViewModel = hiltViewModel()
    val context = LocalContext.current

    // Back finishes the hosting activity rather than popping navController. If context is not an
    // Activity, the as? cast yields null and back is consumed with no effect.
    BackHandler {
        (context as? Activity)?.finish()
    }

    // isLoading feeds only the sign-out row's spinner, and refreshState keys the snackbar effect
    // below.
    val isLoading by viewModel.isLoading.collectAsState()
    val refreshState by viewModel.uiState.collectAsState()

    // Held in remember, so the dialog flag survives recomposition but not a configuration change.
    var showSignOutDialog by remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .padding(16.dp)
            .screenInsets()
            .screenEdgeInsets()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // This row only opens the confirmation dialog; the sign-out itself happens in the
            // dialog's confirm button.
            SettingsMenuItem(
                iconRes = R.drawable.ic_arrow_back,
                label = stringResource(R.string.sign_out),
                color = AppColors.onBackground,
                underline = false,
                showSpinner = isLoading,
                onClick = { showSignOutDialog = true }
            )

            SettingsMenuItem(
                iconRes = null,
                label = stringResource(R.string.how_to_book),
                color = AppColors.onBackground,
                underline = true,
                showSpinner = false,
                onClick = {
                    navController.navigate("how_to_book")
                }
            )

            // ActivityCallback instances act as the click lambdas here; only the second argument
            // differs between this row and the next.
            SettingsMenuItem(
                iconRes = null,
                label = stringResource(R.string.privacy_policy),
                color = AppColors.onBackground,
                underline = true,
                showSpinner = false,
                onClick = ActivityCallback(context, 3)
            )

            SettingsMenuItem(
                iconRes = null,
                label = stringResource(R.string.about),
                color = AppColors.onBackground,
                underline = true,
                showSpinner = false,
                onClick = ActivityCallback(context, 4)
            )
        }
    }

    // stringResource is composable, so the message is resolved during composition and captured by
    // the effect's coroutine, which cannot call it.
    val signOutDoneMessage = stringResource(R.string.sign_out_done)

    // Restarts whenever refreshState changes. showSnackbar suspends until the snackbar is
    // dismissed or times out, so resetRefreshState runs only afterwards. That reset changes the
    // state again, which relaunches the effect into the else branch. If the state changes while a
    // snackbar is up, this coroutine is cancelled before its reset runs.
    LaunchedEffect(refreshState) {
        when (refreshState) {
            is UiState.Success -> {
                snackbarHostState.showSnackbar(
                    message = signOutDoneMessage,
                    duration = SnackbarDuration.Short
                )
                viewModel.resetRefreshState()
            }
            is ErrorState -> {
                // The explicit cast repeats the is-check because refreshState is a delegated
                // property, which Kotlin cannot smart-cast.
                snackbarHostState.showSnackbar(message = "Error: ${(refreshState as ErrorState).message}")
                viewModel.resetRefreshState()
            }
            else -> {}
        }
    }

    if (showSignOutDialog) {
        // Confirm calls viewModel.signOut and closes the dialog in the same click. Cancel or a
        // dismiss request only closes it.
        AlertDialog(
            onDismissRequest = { showSignOutDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.signOut()
                        showSignOutDialog = false
                    },
                    content = { Text("Sign Out") }
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { showSignOutDialog = false },
                    content = { Text("Cancel") }
                )
            },
            text = { Text("Are you sure you want to sign out?") }
        )
    }

    // Displays the snackbars queued by showSnackbar in the effect above. It is emitted outside the
    // scrolling Column, so it is not part of the list.
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = Modifier.padding(16.dp)
    )
}
