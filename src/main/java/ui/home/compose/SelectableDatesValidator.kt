/*
 * Limits the Material date picker to a range of days and years. The picker hands in UTC-midnight
 * millis, which are turned into the same calendar day at local midnight so they can be compared
 * with the local Dates. The companion's helpers convert in both directions and drop the time of
 * day.
 */
package ui.home.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * The date picker's allowed days: from [minDate]'s day to [maxDate], both included. The picker
 * counts days as UTC midnights; they are compared as days of the device's calendar.
 */
@OptIn(ExperimentalMaterial3Api::class)
class SelectableDatesValidator(private val minDate: Date, private val maxDate: Date) : SelectableDates {
    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        val day = localDay(utcTimeMillis)
        // minDate is floored to its day, so a time later on that day still leaves the day
        // selectable. maxDate needs no flooring, because a day's local midnight is never later
        // than any time on that same day.
        return day >= startOfDay(minDate) && day <= maxDate
    }

    /**
     * Date.year counts years since 1900, hence the added 1900 on both bounds.
     */
    override fun isSelectableYear(year: Int): Boolean =
        year in minDate.year + 1900..maxDate.year + 1900

    companion object {
        /** The picker's day (a UTC midnight) as local midnight of the same calendar day. */
        fun localDay(utcTimeMillis: Long): Date {
            val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = utcTimeMillis }
            return Calendar.getInstance().apply {
                // clear() drops the hour, minute and millisecond fields that getInstance took from
                // the current time, so the result is exactly midnight.
                clear()
                set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
            }.time
        }

        /** [date]'s calendar day as the picker counts it, a UTC midnight. */
        fun utcDay(date: Date): Long {
            val local = Calendar.getInstance().apply { time = date }
            return Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                // Clearing first leaves only the year, month and day, so the result is that day's
                // UTC midnight, which is how the picker counts days.
                clear()
                set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
            }.timeInMillis
        }

        /**
         * A round trip through UTC maps any time on a local day to that day's local midnight.
         */
        fun startOfDay(date: Date): Date = localDay(utcDay(date))
    }
}
