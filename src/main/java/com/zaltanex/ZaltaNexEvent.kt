package com.zaltanex

/** One event of [ZaltaNex.events]; [data] is the error text or the attribution values, if any. */
data class ZaltaNexEvent(
    val type: ZaltaNexEventType,
    val data: Any? = null
)
