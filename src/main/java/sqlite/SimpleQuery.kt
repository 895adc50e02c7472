/*
 * Holds a fixed SQL string with no bound arguments and matches it exactly against spans of text.
 */
package sqlite

import android.text.TextUtils
import androidx.sqlite.db.SupportSQLiteProgram
import text.MatchState
import text.SqlQuery

class SimpleQuery @JvmOverloads constructor(
    override val sql: String,
    private val kind: Int = 0
) : ScreenComposables, SqlQuery {
    override fun bind(statement: SupportSQLiteProgram) {}

    override fun self(): Any = this

    override fun acceptMatch(
        sequence: CharSequence,
        start: Int,
        end: Int,
        state: MatchState
    ): Boolean {
        // Returns false on an exact match after setting the flags, so flags 11 become 7. Any other
        // span returns true and leaves the flags unchanged.
        return if (TextUtils.equals(sequence.subSequence(start, end), sql)) {
            // keep the two low flag bits and set the match bit
            state.flags = (state.flags and 3) or 4
            false
        } else true
    }

    override fun toString(): String {
        // Kind 2 prints as the SQL in angle brackets.
        return if (kind != 2) super.toString() else "<$sql>"
    }
}
