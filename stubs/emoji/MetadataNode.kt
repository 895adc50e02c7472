/*
 * Stand-in for the trie node of emoji2's MetadataRepo (androidx.emoji2.text.MetadataRepo.Node, a
 * package-private class): emoji sequences are stored code point by code point.
 */
package emoji

import android.util.SparseArray

/** A trie node: children by code point, and the emoji whose sequence ends here, if any. */
class MetadataNode(childrenCapacity: Int) {
    val children: SparseArray<MetadataNode> = SparseArray(childrenCapacity)
    var data: EmojiMetadata? = null

    /** Stores [metadata] under its code points [start]..[end] (inclusive), below this node. */
    fun put(metadata: EmojiMetadata, start: Int, end: Int) {
        val codepoint = metadata.codepointAt(start)
        var child = children.get(codepoint)
        if (child == null) {
            child = MetadataNode(1)
            children.put(codepoint, child)
        }
        if (end > start) {
            child.put(metadata, start + 1, end)
        } else {
            child.data = metadata
        }
    }
}
