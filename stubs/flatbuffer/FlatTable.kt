/*
 * Stand-in for the FlatBuffers table base class bundled in emoji2 (androidx.emoji2.text.flatbuffer.Table):
 * the code reads a table's buffer, position and field offsets directly, and the library keeps all
 * three protected.
 */
package flatbuffer

import java.nio.ByteBuffer

/** A FlatBuffers table that starts at [position] in [buffer] (little-endian). */
open class FlatTable(val buffer: ByteBuffer, val position: Int) {
    /**
     * The offset of field slot [vtableOffset] from the start of the table, or 0 when the table's
     * vtable has no entry for it (the field is absent).
     */
    fun offset(vtableOffset: Int): Int {
        val vtable = position - buffer.getInt(position)
        val vtableSize = buffer.getShort(vtable).toInt()
        return if (vtableOffset < vtableSize) buffer.getShort(vtable + vtableOffset).toInt() else 0
    }

    /** The start of the vector that field slot [vtableOffset] points to (its length word), or 0 when absent. */
    fun vectorStart(vtableOffset: Int): Int {
        val fieldOffset = offset(vtableOffset)
        if (fieldOffset == 0) {
            return 0
        }
        val at = position + fieldOffset
        // This lands on the length word, four bytes before where FlatBuffers' Table.__vector
        // points, so callers add the 4 themselves.
        return at + buffer.getInt(at)
    }
}
