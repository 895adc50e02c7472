/*
 * Stand-in for emoji2's metadata reader (androidx.emoji2.text.MetadataListReader, a package-private
 * class): finds the emoji metadata a font carries in its OpenType 'meta' table.
 */
package metadata

import flatbuffer.MetadataList
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Reads the emoji metadata of a font file. */
object EmojiFontSupport {
    private const val META_TABLE = 0x6D657461 // 'meta'
    private const val EMOJI_TAG = 0x456D6A69 // 'Emji'
    private const val EMOJI_TAG_LOWER = 0x656D6A69 // 'emji'

    /**
     * The metadata list of the font in [buffer]: the table directory gives the 'meta' table, whose
     * data map gives the emoji data, a FlatBuffer whose first word points to its root table.
     */
    @JvmStatic
    fun readMetadata(buffer: ByteBuffer): MetadataList {
        val font = buffer.duplicate().order(ByteOrder.BIG_ENDIAN)
        val start = buffer.position()
        val tableCount = font.getShort(start + 4).toInt() and 0xFFFF
        var meta = -1
        for (i in 0 until tableCount) {
            val record = start + 12 + i * 16
            if (font.getInt(record) == META_TABLE) {
                meta = start + font.getInt(record + 8)
                break
            }
        }
        if (meta < 0) {
            throw IOException("The font has no meta table")
        }
        val mapCount = font.getInt(meta + 12)
        for (i in 0 until mapCount) {
            val map = meta + 16 + i * 12
            val tag = font.getInt(map)
            if (tag == EMOJI_TAG || tag == EMOJI_TAG_LOWER) {
                val data = meta + font.getInt(map + 4)
                val flat = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN)
                return MetadataList(flat, data + flat.getInt(data))
            }
        }
        throw IOException("The font's meta table has no emoji metadata")
    }
}
