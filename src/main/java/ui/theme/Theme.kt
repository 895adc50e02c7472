/*
 * Defines the app's colours and text styles as fixed values, a few top-level shortcuts to them,
 * and the Material theme built from them. Most names are aliases that hold the same value as a
 * base entry, so changing a base colour or style changes every alias copied from it, while entries
 * with their own literal do not follow. Each object initializes its values once, in declaration
 * order.
 */
package ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The app's one palette. Several names stand for the same colour because the screens were
 * written against different names for it (for example `accent` and `Accent`; the capitalised
 * ones get their own JVM getter names).
 */
object AppColors {
    val primary = Color(0xFF5B8DEF)
    val onPrimary = Color(0xFFFFFFFF)
    val accent = Color(0xFFFF7A1A)
    /**
     * An alias copies the value of an entry declared above it, so it must come after that entry.
     */
    val NewOrange = accent
    val background = Color(0xFFF2F5FA)
    val surface = Color(0xFFFFFFFF)
    val text = Color(0xFF1B2430)
    val hint = Color(0xFF8A94A3)
    val border = Color(0xFFCBD3DE)
    val inactive = Color(0xFF9AA4B2)

    /**
     * Accent and accent would both compile to a getter called getAccent on the JVM. JvmName
     * renames the capitalised one so the two don't clash.
     */
    @get:JvmName("getAccentUpper")
    val Accent = accent
    @get:JvmName("getBackgroundUpper")
    val Background = background
    @get:JvmName("getSurfaceUpper")
    val Surface = surface
    /**
     * There is no lowercase twin named textPrimary, so this getter has no clash and needs no
     * JvmName.
     */
    val TextPrimary = text
    val Divider = border

    val accentIcon = accent
    val activeIcon = accent
    val inactiveIcon = inactive
    val cardBackground = surface
    val cardContainer = surface
    val fieldBackground = surface
    val circleBackground = Color(0xFFE3E9F2)
    val circleColor = primary
    val scoreHighlight = accent
    val contentColor = text
    val onBackground = text
    val onSurface = text
    val onButtonPrimary = text
    val textColor = text
    val primaryText = text
    val title = text
    val description = Color(0xFF4A5566)
    val label = hint
    val hintText = hint
    val optionTextColor = text
    val icon = Color(0xFF5B6575)
    val iconColor = primary
    val iconTint = primary

    /** Seat states: taken, chosen by the user, free. */
    val reserved = Color(0xFFB7BFCA)
    /**
     * Chosen seats share the accent colour with the main button.
     */
    val selected = accent
    val available = Color(0xFF2E9E5B)
}

/** The app's text styles; like [AppColors], some share one definition under several names. */
object AppTypography {
    val body = TextStyle(fontSize = 16.sp, color = AppColors.text)
    val title = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold, color = AppColors.text)
    val label = TextStyle(fontSize = 13.sp, color = AppColors.hint)
    val caption = TextStyle(fontSize = 14.sp, color = AppColors.text)
    val city = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, color = AppColors.text)

    @get:JvmName("getBodyUpper")
    val Body = body
    @get:JvmName("getTitleUpper")
    val Title = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, color = AppColors.text)
    @get:JvmName("getLabelUpper")
    val Label = label
    @get:JvmName("getCaptionUpper")
    val Caption = caption
    @get:JvmName("getCityUpper")
    val City = city
    val Headline = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, color = AppColors.text)

    val bodyLarge = body
    val bodyStyle = body
    val fieldText = body
    val input = body
    val optionTextStyle = body
    val summary = caption
    val details = caption
    val timeLabel = caption
    val description = TextStyle(fontSize = 16.sp, color = AppColors.description)
    val titleStyle = title
    /**
     * Meant for text on the primary-coloured top bar, hence onPrimary instead of the usual text
     * colour.
     */
    val title1 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, color = AppColors.onPrimary)
    val cityName = city
    val labelStyle = label
    val durationLabel = label
    val durationStyle = label
    val valueStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, color = AppColors.text)
    val ticketNumber = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = AppColors.accent)
    /**
     * tabLabel and scoreText set no colour, so their text takes its colour from the Text call or
     * the surrounding content colour.
     */
    val tabLabel = TextStyle(fontSize = 11.sp)
    val seatNumber = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, color = AppColors.text)
    val scoreText = TextStyle(fontSize = 40.sp, fontWeight = FontWeight.Bold)
}

/**
 * Top-level copies of some entries, for code that reads them without naming the objects.
 */
val BackgroundColor = AppColors.background
val ScreenBackground = AppColors.background
val ContentColor = AppColors.text
val TextColor = AppColors.text
val IconColor = AppColors.icon
val BodyTextStyle = AppTypography.body

/** Material theme in the app's colours; the app draws on a light palette. */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    // The dark scheme sets only primary and secondary; every other role keeps Material's dark
    // defaults.
    val colors = if (darkTheme) {
        darkColorScheme(primary = AppColors.primary, secondary = AppColors.accent)
    } else {
        // The light scheme also sets background, surface and their content colours to the app's
        // own values.
        lightColorScheme(
            primary = AppColors.primary,
            onPrimary = AppColors.onPrimary,
            secondary = AppColors.accent,
            background = AppColors.background,
            surface = AppColors.surface,
            onSurface = AppColors.text
        )
    }
    // Only the colour scheme is replaced; typography and shapes stay Material defaults, while
    // screens use AppTypography directly.
    MaterialTheme(colorScheme = colors, content = content)
}
