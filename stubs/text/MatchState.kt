// Stand-in for androidx.emoji2.text.TypefaceEmojiRasterizer as sqlite.SimpleQuery uses it: the code
// reads and writes its cached flag bits directly, a field the library keeps private.
package text

class MatchState {
    /** Cached flag bits; bit 4 (value 4) marks an excluded match. */
    var flags: Int = 0
}
