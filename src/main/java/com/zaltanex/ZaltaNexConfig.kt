package com.zaltanex

/**
 * What the host app tells the SDK at [ZaltaNex.init]: where its pages are, the AppsFlyer key, where
 * identifiers are kept, the names of the query parameters added to page URLs and the name under
 * which the page's JavaScript reaches the privacy bridge.
 */
data class ZaltaNexConfig(
    val privacyLink: String,
    val supportLink: String,
    val appsflyerDevKey: String,
    val prefsName: String,
    val userIdKey: String,
    val privacyAcceptedKey: String,
    val installerParam: String,
    val userIdParam: String,
    val gaidParam: String,
    val appsflyerIdParam: String,
    val appsflyerSourceParam: String,
    val appsflyerCampaignParam: String,
    val privacyAcceptedParam: String,
    val privacyCallback: String,
    val verboseWebViewLogging: Boolean = false
)
