/*
 * Bundles four unrelated composable bodies into one class, picked by mode, with state and extra
 * cast per mode. Mode 0 draws the save icon, mode 1 draws a camera button, mode 2 dismisses a
 * dialog entry and any other mode shows a destination's content. Callers must pass objects
 * matching the chosen mode, or the casts throw.
 */
package app.journal.noteinfo

import com.zenvino.bus.R
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import ui.theme.AppColors
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import stubs.navigation.dismissDialog
import stubs.navigation.showContent

class NoteInfoContentLambda(
    private val mode: Int,
    private val state: Any,
    private val extra: Any
) : @androidx.compose.runtime.Composable () -> Unit {

    /**
     * This constructor fixes mode 1 and swaps the order of its arguments: showRationale becomes
     * state and the launcher becomes extra.
     */
    constructor(
        launcher: CameraPermissionAction,
        showRationale: androidx.compose.runtime.MutableState<Boolean>
    ) : this(1, showRationale, launcher)

    @androidx.compose.runtime.Composable
    override operator fun invoke() {
        when (mode) {
            0 -> {
                val showIcon = state as androidx.compose.runtime.MutableState<Boolean>
                val dialogVisible = extra as androidx.compose.runtime.MutableState<Boolean>
                // The icon is active only when showIcon is true and the dialog is hidden. Any
                // other combination gives the inactive colour at half alpha.
                androidx.compose.material3.Icon(
                    painter = painterResource(id = R.drawable.ic_save),
                    contentDescription = androidx.compose.ui.res.stringResource(id = R.string.save),
                    tint = if (showIcon.value && !dialogVisible.value) AppColors.activeIcon else AppColors.inactiveIcon.copy(alpha = 0.5f)
                )
            }
            1 -> {
                val launcher = extra as CameraPermissionAction
                val showRationale = state as androidx.compose.runtime.MutableState<Boolean>
                // remember keyed on launcher keeps the same click object across recompositions
                // until the launcher instance changes. A new showRationale alone does not rebuild
                // it.
                androidx.compose.material3.TextButton(
                    onClick = remember(launcher) { CallMyApplication(2, launcher, showRationale) },
                    content = RouteSelectionBlockLambda.cameraButtonContent
                )
            }
            2 -> {
                val dialogNavigator = state as DialogNavigator
                val backStackEntry = extra as NavBackStackEntry
                dialogNavigator.dismissDialog(backStackEntry)
            }
            else -> {
                val dialogEntry = state as NavBackStackEntry
                val dialogNav = dialogEntry.destination as ComposeNavigator.Destination
                // The destination is cast to ComposeNavigator.Destination, so this mode only works
                // for entries of that navigator.
                dialogNav.showContent(extra as AnimatedContentScope, dialogEntry)
            }
        }
    }
}
