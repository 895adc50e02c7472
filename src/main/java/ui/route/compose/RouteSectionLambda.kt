package ui.route.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/** Content of the calendar's date picker dialog. */
@OptIn(ExperimentalMaterial3Api::class)
internal fun datePickerDialogContent(
    datePickerState: DatePickerState,
    colors: DatePickerColors
): @Composable ColumnScope.() -> Unit = {
    DatePicker(
        state = datePickerState,
        colors = colors
    )
}
