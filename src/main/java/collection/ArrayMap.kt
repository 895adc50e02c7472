package collection

/** Names androidx.collection.ArrayMap, used here with untyped keys and values. */
typealias ArrayMap = androidx.collection.ArrayMap<Any?, Any?>
