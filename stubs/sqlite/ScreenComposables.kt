// Stand-in for the emoji2 EmojiProcessor callback interface (package-private in androidx.emoji2.text,
// so not public) that sqlite.SimpleQuery implements for its mark-exclusion role.
package sqlite

import text.MatchState

interface ScreenComposables {
    /** Called for each match found in [sequence] from [start] to [end]; returns whether to go on. */
    fun acceptMatch(sequence: CharSequence, start: Int, end: Int, state: MatchState): Boolean

    /** The value the processing returns once it stops. */
    fun self(): Any
}
