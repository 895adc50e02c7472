/*
 * Stand-in for Xiaomi's GetApps install-referrer client (com.miui.referrer:homereferrer, not served
 * by the registry), which af-android-sdk links against when it starts. The GetApps store is not on
 * this device, so a connection ends at once as not supported and there is no referrer to read.
 */
package com.miui.referrer.api

import android.content.Context

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}

class GetAppsReferrerDetails(
    val installReferrer: String,
    val referrerClickTimestampSeconds: Long,
    val installBeginTimestampSeconds: Long,
    val referrerClickTimestampServerSeconds: Long,
    val installBeginTimestampServerSeconds: Long,
    val installVersion: String
)

class GetAppsReferrerClient private constructor(private val context: Context) {
    fun startConnection(listener: GetAppsReferrerStateListener) {
        // Answers at once without binding to any store service, as the real client does before
        // reporting.
        listener.onGetAppsReferrerSetupFinished(FEATURE_NOT_SUPPORTED)
    }

    fun isReady(): Boolean = false

    fun endConnection() {}

    fun getInstallReferrer(): GetAppsReferrerDetails =
        throw IllegalStateException("The GetApps store is not connected")

    class Builder(private val context: Context) {
        fun build(): GetAppsReferrerClient = GetAppsReferrerClient(context)
    }

    companion object {
        const val FEATURE_NOT_SUPPORTED = 2

        fun newBuilder(context: Context): Builder = Builder(context)
    }
}
