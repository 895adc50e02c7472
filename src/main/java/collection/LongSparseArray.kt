package collection

/** Names androidx.collection.LongSparseArray, used here with untyped values. */
typealias LongSparseArray = androidx.collection.LongSparseArray<Any?>

/**
 * The default-capacity constructor as compiled code calls it: the null is the marker argument of
 * the Kotlin default-arguments constructor, so the array gets the library's default capacity.
 */
@Suppress("UNUSED_PARAMETER")
fun LongSparseArray(defaultsMarker: Nothing?): LongSparseArray = androidx.collection.LongSparseArray()
