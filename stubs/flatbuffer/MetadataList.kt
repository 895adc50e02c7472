/*
 * Stand-in for emoji2's flatbuffer class androidx.emoji2.text.flatbuffer.MetadataList: the code
 * reads its buffer, position and field offsets, which the library keeps protected.
 */
package flatbuffer

import java.nio.ByteBuffer

/** The root table of an emoji font's metadata: a vector of [MetadataItem]s in field slot 6. */
class MetadataList(buffer: ByteBuffer, position: Int) : FlatTable(buffer, position) {
    /** The item at [index] of the list. */
    fun item(index: Int): MetadataItem {
        val element = vectorStart(6) + 4 + index * 4
        return MetadataItem(buffer, element + buffer.getInt(element))
    }
}
