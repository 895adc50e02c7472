/*
 * Stand-in for emoji2's flatbuffer class androidx.emoji2.text.flatbuffer.MetadataItem: the code
 * reads its buffer, position and field offsets, which the library keeps protected.
 */
package flatbuffer

import java.nio.ByteBuffer

/** One emoji's metadata: its id in field slot 4 and its code points (an int vector) in slot 16. */
class MetadataItem(buffer: ByteBuffer, position: Int) : FlatTable(buffer, position) {
    /** Code point [index] of this emoji's sequence. */
    fun codepoint(index: Int): Int = buffer.getInt(vectorStart(16) + 4 + index * 4)
}
