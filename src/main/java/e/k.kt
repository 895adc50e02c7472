package e

/** Names androidx.activity.result.IntentSenderRequest. */
typealias k = androidx.activity.result.IntentSenderRequest
