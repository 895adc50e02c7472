/*
 * Adapts a Boolean callback into a no-argument action: mode 0 logs and passes true, while every
 * other mode passes false.
 */
package ui.home.compose

import android.util.Log

class CalendarDropdownAction(private val onClick: (Boolean) -> Unit, private val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                Log.d("blabla", "CalendarDropdown: Field clicked, calling onClick(true)")
                onClick(true)
            }
            1 -> onClick(false)
            else -> onClick(false)
        }
    }
}
