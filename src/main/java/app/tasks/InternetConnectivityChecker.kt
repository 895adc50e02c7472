/*
 * Decides whether the device can reach the internet by sending HEAD requests to a fixed list of
 * public endpoints in order, stopping at the first 2xx answer. Each failed probe is logged and the
 * next endpoint tried; false is returned only after every endpoint has failed.
 */
package app.tasks

import com.zaltanex.ZaltaNex
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class InternetConnectivityChecker {
    suspend fun check(): Boolean {
        val endpoints = listOf(
            "https://www.google.com",
            "https://cloudflare.com",
            "https://www.apple.com",
            "https://httpbin.org/status/200"
        )

        for (endpoint in endpoints) {
            try {
                ZaltaNex.logVerbose("Verifying internet access via: $endpoint")
                val url = URL(endpoint)
                val connection = url.openConnection() as HttpURLConnection
                connection.apply {
                    requestMethod = "HEAD"
                    // Connect and read each time out after 3000 ms, so a slow endpoint fails
                    // quickly and the loop moves on.
                    connectTimeout = 3000
                    readTimeout = 3000
                    useCaches = false
                    defaultUseCaches = false
                }
                // Disconnected also when reading the code throws
                val responseCode = try {
                    connection.responseCode
                } finally {
                    connection.disconnect()
                }
                // Only 2xx counts as success; for example, a 503 from a reachable host still moves
                // on to the next endpoint.
                if (responseCode in 200..299) {
                    ZaltaNex.logVerbose("Internet access verified via: $endpoint (HTTP $responseCode)")
                    return true
                } else {
                    ZaltaNex.logVerbose("HTTP $responseCode from $endpoint, trying next endpoint")
                    continue
                }
            } catch (e: IOException) {
                ZaltaNex.logVerbose("Failed to connect to $endpoint: ${e.message}")
                continue
            } catch (e: Exception) {
                ZaltaNex.logVerbose("Unexpected error connecting to $endpoint: ${e.message}")
                continue
            }
        }

        ZaltaNex.logVerbose("All internet verification endpoints failed")
        return false
    }
}
