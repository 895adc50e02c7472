/*
 * Stand-in for com.google.android.material.datepicker.CalendarConstraints (Material 1.12.0), whose
 * constructor and Month-typed members are not public: the range a date picker may show, the month
 * it opens at, and which dates may be picked.
 */
package stubs.datepicker

import com.google.android.material.datepicker.DateValidatorPointForward

/**
 * Stores its arguments unchecked, while Material's constructor throws on null bounds or an openAt
 * outside start to end.
 */
class CalendarConstraints(
    val start: Month?,
    val end: Month?,
    val validator: DateValidatorPointForward?,
    val openAt: Month?,
    val firstDayOfWeek: Int
)
