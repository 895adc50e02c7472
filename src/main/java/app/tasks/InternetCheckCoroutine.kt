/*
 * Decides whether the device can reach the internet, and stores a device user agent in shared
 * ZaltaNex state. hasInternet passes only when the active network reports both the internet and
 * validated capabilities and ZaltaNex.verifyInternetAccess then agrees. Any exception counts as
 * offline.
 */
package app.tasks

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.zaltanex.ZaltaNex
import com.zaltanex.utils.DeviceInfoHelper

object InternetCheckCoroutine {

    suspend fun hasInternet(context: Context): Boolean {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network, or no capabilities for it, the result is false before any
            // other check runs.
            val activeNetwork = cm.activeNetwork ?: return false
            val caps: NetworkCapabilities = cm.getNetworkCapabilities(activeNetwork) ?: return false

            // A VPN transport is only logged and does not change the outcome.
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                ZaltaNex.logVerbose("VPN connection detected - checking internet capabilities")
            }

            val hasInternet = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

            if (!hasInternet) return false

            return ZaltaNex.verifyInternetAccess()
        } catch (e: Exception) {
            ZaltaNex.logVerbose("Error checking connection: $e")
            return false
        }
    }

    suspend fun setUserAgent(context: Context) {
        ZaltaNex.userAgent = DeviceInfoHelper.getUserAgent(context)
        ZaltaNex.logVerbose("User agent set to: ${ZaltaNex.userAgent}")
    }
}
