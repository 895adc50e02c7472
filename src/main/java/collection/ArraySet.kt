package collection

/** Names androidx.collection.ArraySet, used here with untyped elements. */
typealias ArraySet = androidx.collection.ArraySet<Any?>
