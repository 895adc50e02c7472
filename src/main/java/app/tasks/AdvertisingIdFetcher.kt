/*
 * Reads the device's Google advertising ID into ZaltaNex.googleAdId; a null ID or any exception
 * during the lookup leaves an empty string there instead.
 */
package app.tasks

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.zaltanex.ZaltaNex

class AdvertisingIdFetcher {
    suspend fun fetch(context: Context) {
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            ZaltaNex.googleAdId = adInfo.id ?: ""
        } catch (e: Exception) {
            ZaltaNex.logVerbose("Error getting Google Ad ID: $e")
            ZaltaNex.googleAdId = ""
        }
    }
}
