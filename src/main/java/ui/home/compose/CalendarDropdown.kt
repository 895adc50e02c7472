/*
 * Shows the chosen date as a tappable white card and, while the caller's showDatePicker flag is
 * true, a Material 3 date picker dialog limited to the span from now to two months ahead.
 * Visibility is hoisted: the card calls onClick(true), dismissal calls onClick(false), and the
 * caller must pass the result back as showDatePicker. The picker state and range go to
 * CalendarDialogContent for the confirm button, which also receives onDateSelected, and the state
 * goes to RouteSectionLambda for the body.
 */
package ui.home.compose

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zenvino.bus.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ui.theme.AppColors
import ui.theme.AppTypography
import ui.util.onTap

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CalendarDropdown(
    onClick: (Boolean) -> Unit,
    showDatePicker: Boolean,
    selectedDate: Date,
    onDateSelected: (Date) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the formatter is built once per composition instance, which also means the
    // default locale is read only at that moment.
    val dateFormat = remember { SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()) }
    // Captured once, including the current time of day, and kept while this composable stays
    // composed, so the lower bound does not move forward if the screen stays open past midnight.
    val minDate = remember { Date() }
    
    // Selectable range ends two months after today
    val maxDate = remember {
        val calendar = Calendar.getInstance()
        calendar.setTime(minDate)
        // Calendar pins the day to the target month's length, so starting on the 31st when the
        // month two ahead has 30 days yields the 30th.
        calendar.add(Calendar.MONTH, 2)
        calendar.time
    }
    
    // A tap on the card only requests the dialog through onClick(true); it appears once the caller
    // passes showDatePicker back as true.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .onTap { onClick(true) }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.baseline_calendar_month_24),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppColors.icon
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = dateFormat.format(selectedDate),
                style = AppTypography.bodyLarge,
                color = AppColors.text
            )
        }
    }
    
    // Runs on every recomposition, not only when the flag changes.
    Log.d("blabla", "CalendarDropdown: showDatePicker: $showDatePicker")
    
    if (showDatePicker) {
        // Remembered inside the if, so the state is dropped when the dialog closes and rebuilt
        // from the current selectedDate the next time it opens.
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = SelectableDatesValidator.utcDay(selectedDate),
            initialDisplayedMonthMillis = selectedDate.time,
            yearRange = minDate.year + 1900..maxDate.year + 1900,
            selectableDates = SelectableDatesValidator(minDate, maxDate)
        )
        
        val datePickerColors = DatePickerDefaults.colors(
            containerColor = Color.White,
            titleContentColor = AppColors.text,
            headlineContentColor = AppColors.text,
            weekdayContentColor = AppColors.text,
            subheadContentColor = AppColors.text,
            yearContentColor = AppColors.text,
            currentYearContentColor = AppColors.icon,
            selectedYearContentColor = AppColors.accent,
            selectedYearContainerColor = AppColors.icon,
            dayContentColor = AppColors.text,
            selectedDayContentColor = AppColors.accent,
            selectedDayContainerColor = AppColors.icon,
            todayContentColor = AppColors.icon,
            todayDateBorderColor = AppColors.icon
        )
        
        // Passed as the dialog's own colors, while datePickerColors goes with the state to
        // RouteSectionLambda; only this set overrides disabledDayContentColor.
        val datePickerColorsBorder = DatePickerDefaults.colors().copy(
            dayContentColor = AppColors.text,
            disabledDayContentColor = AppColors.border,
            dayInSelectionRangeContentColor = AppColors.text
        )
        
        DatePickerDialog(
            onDismissRequest = { onClick(false) },
            confirmButton = {
                CalendarDialogContent(
                    datePickerState = datePickerState,
                    onClick = onClick,
                    minDate = minDate,
                    maxDate = maxDate,
                    onDateSelected = onDateSelected
                )
            },
            dismissButton = {
                FromLocationLabelLambda(
                    index = 2,
                    onClick = onClick
                )
            },
            colors = datePickerColorsBorder,
            content = {
                RouteSectionLambda(
                    state = datePickerState,
                    colors = datePickerColors
                )
            }
        )
    }
}
