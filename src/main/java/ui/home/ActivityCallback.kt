/*
 * Runs one action chosen by kind: finishing the Activity, calling ZaltaNex helpers, or opening
 * RouteFactory.
 */
package ui.home

import com.zaltanex.ZaltaNex
import util.RouteFactory

class ActivityCallback(private val context: android.content.Context, private val kind: Int) : Function0<kotlin.Unit> {
    override fun invoke(): kotlin.Unit = when (kind) {
        0, 1, 2, 5 -> {
            (context as? android.app.Activity)?.finish()
            Unit
        }
        3 -> ZaltaNex.openPrivacyPolicy(context)
        4 -> ZaltaNex.openCustomerSupport(context)
        else -> RouteFactory.open(context)
    }
}
