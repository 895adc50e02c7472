/*
 * Holds a settings menu item's arguments as fields and renders them as a SettingsMenuItem each
 * time this composable function object is invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Recomposes [SettingsMenuItem] with the arguments it was first called with.
 */
internal class ButtonContentLambda(
    private val iconRes: Int?,
    private val label: String,
    private val color: Long,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val defaults: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The stored Long is read as unsigned to build Color from its packed bits; enabled drives
        // underline and selected drives showSpinner.
        SettingsMenuItem(
            iconRes = iconRes,
            label = label,
            color = Color(color.toULong()),
            underline = enabled,
            showSpinner = selected,
            onClick = onClick
        )
    }
}
