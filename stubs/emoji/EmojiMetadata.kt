/*
 * Stand-in for emoji2's androidx.emoji2.text.TypefaceEmojiRasterizer (the former EmojiMetadata):
 * the code creates it for a repo and an index and reads its metadata item, and in the library both
 * the constructor and getMetadataItem are not public.
 */
package emoji

import flatbuffer.MetadataList
import flatbuffer.MetadataItem

/** The emoji at [index] of the metadata list held by [repo]. */
class EmojiMetadata(val repo: MetadataRepo, val index: Int) {
    /** This emoji's entry in the repo's metadata list. */
    fun getMetadataItem(): MetadataItem = (repo.primary as MetadataList).item(index)

    /** Code point [position] of this emoji's sequence. */
    fun codepointAt(position: Int): Int = getMetadataItem().codepoint(position)
}
