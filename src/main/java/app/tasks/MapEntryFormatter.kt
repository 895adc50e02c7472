/*
 * Renders a map entry as key=value text, so an entry "a" to 1 gives "a=1" and a null value prints
 * as null.
 */
package app.tasks

class MapEntryFormatter(
    private val format: Int
) : Function1<Map.Entry<*, *>, String> {

    companion object {
        @JvmField
        val KEY_VALUE_FORMAT = MapEntryFormatter(0)

        @JvmField
        val KEY_VALUE_FORMAT_ALT = MapEntryFormatter(1)
    }

    override fun invoke(entry: Map.Entry<*, *>): String {
        val key = entry.key
        val value = entry.value
        return "$key=$value"
    }
}
