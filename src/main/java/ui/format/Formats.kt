/*
 * Turns trip lengths given in fractional hours into display text, either as a duration or as an
 * arrival clock time from a departure. Both first round the hours to whole minutes.
 */
package ui.format

import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlin.math.roundToLong

/** A trip's length, such as "6h 30m" for 6.5 hours or "45m" for 0.75 hours. */
fun formatDuration(hours: Double): String {
    // Rounding to whole minutes: 2.999 hours gives 180 minutes, which is shown as "3h" and not as
    // "2h 60m".
    val minutes = (hours * 60).roundToLong()
    val h = minutes / 60
    val m = minutes % 60
    return when {
        h == 0L -> "${m}m"
        m == 0L -> "${h}h"
        else -> "${h}h ${m}m"
    }
}

/**
 * The arrival time for a departure ("HH:mm") and a duration in hours, such as "14:00" for "07:30"
 * and 6.5; a next-day arrival gets "+1" (days), and an unreadable departure gives "".
 */
fun formatDepartureDuration(departure: String, hours: Double): String {
    val format = DateTimeFormatter.ofPattern("HH:mm")
    val start = runCatching { LocalTime.parse(departure, format) }.getOrNull() ?: return ""
    // Counts minutes from the departure day's midnight. For example, 22:00 plus 3 hours is 1320 +
    // 180 = 1500 minutes, which is 1 day and 60 minutes, so the result is "01:00 +1".
    val totalMinutes = start.hour * 60 + start.minute + (hours * 60).roundToLong()
    val days = totalMinutes / (24 * 60)
    val arrival = LocalTime.MIDNIGHT.plusMinutes(totalMinutes % (24 * 60)).format(format)
    return if (days > 0) "$arrival +$days" else arrival
}
