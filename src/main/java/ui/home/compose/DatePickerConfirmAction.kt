package ui.home.compose

import androidx.compose.material3.DatePickerState
import java.util.Date

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
class DatePickerConfirmAction(private val pickerState: DatePickerState, private val onDismiss: (Boolean) -> Unit, private val minDate: Date, private val maxDate: Date, private val onDateSelected: (Date) -> Unit) : () -> Unit {
    override fun invoke() {
        val selectedDate = pickerState.selectedDateMillis?.let { SelectableDatesValidator.localDay(it) }
        if (selectedDate != null) {
            // Both bounds are inclusive and compared as days, so today can be picked. No
            // selection, or a date outside them, is dropped without notice.
            if (selectedDate >= SelectableDatesValidator.startOfDay(minDate) && selectedDate <= maxDate) {
                onDateSelected(selectedDate)
            }
        }
        // Runs in every case, so the picker closes even when nothing is accepted.
        onDismiss(false)
    }
}
