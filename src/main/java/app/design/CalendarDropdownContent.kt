package app.design

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenvino.bus.R

/** Texts of the date picker's buttons. */
object CalendarDropdownContent {
    /** The dismiss button: closes the picker without choosing. */
    val buttonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.select_date_cancel)) }
}
