/*
 * Returns a User-Agent string. Any exception from WebView falls back to the http.agent property,
 * and to an empty string when that property is unset.
 */
package com.zaltanex.utils

import android.content.Context
import android.webkit.WebSettings

object DeviceInfoHelper {
    /** The WebView's default User-Agent, or the system's HTTP agent where WebView can't tell. */
    fun getUserAgent(context: Context): String =
        try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            System.getProperty("http.agent") ?: ""
        }
}
