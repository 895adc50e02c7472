package drawable

/**
 * Names android.graphics.drawable.Drawable: the wrapping drawable that DrawableCallback's kind 0
 * forwards to (not ui.home.compose.DatePickerButtonLabel).
 */
typealias DatePickerButtonLabel = android.graphics.drawable.Drawable
