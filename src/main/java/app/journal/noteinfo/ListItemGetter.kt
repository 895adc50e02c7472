package app.journal.noteinfo

import com.zenvino.bus.domain.Ticket

/**
 * Per-index getter; the read is bounds-checked and throws IndexOutOfBoundsException for an index
 * beyond data.
 */
class ListItemGetter(private val data: List<Ticket>, private val allDataSize: Int) :
    (Int) -> Any? {
    // Reads the item at the index; the resulting content type is always null.
    override fun invoke(it: Int): Any? {
        when (allDataSize) {
            0 -> {
                data[it]
            }

            1 -> {
                data[it]
            }

            2 -> {
                data[it]
            }

            else -> {
                data[it]
            }
        }
        return null
    }
}
