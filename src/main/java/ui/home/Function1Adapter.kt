/*
 * Converts one untyped argument into a typed UI action or route intent, then forwards it to the
 * wrapped Function1. Kind picks both the wrapper and the type the argument must have. A mismatched
 * argument throws ClassCastException before the function runs.
 */
package ui.home

import com.zenvino.bus.domain.Route
import java.util.Date
import ui.route.PassengersChanged
import ui.route.RouteSelectedIntent

class Function1Adapter(private val function: Function1<Any?, kotlin.Unit>, private val kind: Int) : Function1<Any?, kotlin.Unit> {
    override fun invoke(o: Any?) = when (kind) {
        0 -> function.invoke(FromCityInputChange(o as String))
        1 -> function.invoke(SelectFromCity(o as String))
        2 -> function.invoke(ToCityInputChange(o as String))
        3 -> function.invoke(SelectToCity(o as String))
        4 -> function.invoke(UiAction.OpenDatePicker(o as Boolean))
        5 -> function.invoke(SelectDate(o as Date))
        // Any Number is accepted and truncated, so 2.9 becomes OpenPersonPicker(2).
        6 -> function.invoke(UiAction.OpenPersonPicker((o as Number).toInt()))
        7 -> function.invoke(PassengersChanged(o as Boolean))
        else -> function.invoke(RouteSelectedIntent(o as Route))
    }
}
