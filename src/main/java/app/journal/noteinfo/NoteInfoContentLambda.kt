package app.journal.noteinfo

import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import ui.theme.AppColors
import q0.d
import r0.k
import r0.l

/**
 * state and extra are cast according to mode, so types that don't match the mode throw
 * ClassCastException.
 */
class NoteInfoContentLambda(
    private val mode: Int,
    private val state: Any,
    private val extra: Any
) : @androidx.compose.runtime.Composable () -> Unit {

    /**
     * Shortcut for mode 1, taking the showRationale state and the launcher.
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
                // Active tint only when showIcon is true and the dialog is hidden; otherwise the
                // inactive color at 50% alpha.
                androidx.compose.material3.Icon(
                    painter = painterResource(id = 2131165353),
                    contentDescription = androidx.compose.ui.res.stringResource(id = 2131755333),
                    tint = if (showIcon.value && !dialogVisible.value) AppColors.activeIcon else AppColors.inactiveIcon.copy(alpha = 0.5f)
                )
            }
            1 -> {
                val launcher = extra as CameraPermissionAction
                val showRationale = state as androidx.compose.runtime.MutableState<Boolean>
                // remember is keyed on launcher, so the click handler is rebuilt only when the
                // launcher changes.
                androidx.compose.material3.TextButton(
                    onClick = remember(launcher) { CallMyApplication(2, launcher, showRationale) },
                    content = RouteSelectionBlockLambda.cameraButtonContent
                )
            }
            2 -> {
                val dialogNavigator = state as r0.n_2
                val backStackEntry = extra as q0.n_2
                dialogNavigator.l(backStackEntry)
            }
            else -> {
                val dialogEntry = state as q0.n_2
                val dialogNav = dialogEntry.d as r0.h_2
                dialogNav.k(extra as androidx.compose.animation.AnimatedContentScope, dialogEntry)
            }
        }
    }
}
