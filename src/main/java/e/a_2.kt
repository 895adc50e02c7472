package e

/** Names androidx.activity.result.ActivityResult. */
typealias a_2 = androidx.activity.result.ActivityResult
