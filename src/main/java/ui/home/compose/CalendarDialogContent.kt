/*
 * Renders the date picker dialog's confirm button as a TextButton whose click action is built by
 * DatePickerConfirmAction from the picker state, the visibility callback, the allowed date range
 * and onDateSelected.
 */
package ui.home.compose

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import java.util.Date

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CalendarDialogContent(
    datePickerState: DatePickerState,
    onClick: (Boolean) -> Unit,
    minDate: Date,
    maxDate: Date,
    onDateSelected: (Date) -> Unit
) {
    TextButton(
        onClick = DatePickerConfirmAction(datePickerState, onClick, minDate, maxDate, onDateSelected),
        content = DatePickerButtonLabel.content
    )
}
