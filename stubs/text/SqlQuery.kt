// Stand-in for androidx.sqlite.db.SupportSQLiteQuery as the merged class sqlite.SimpleQuery sees it:
// there bindTo goes by another name (bind), which cannot override the library method, so this
// interface declares bind and routes the library's bindTo to it.
package text

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

interface SqlQuery : SupportSQLiteQuery {
    /** Binds the query's arguments to [statement]. */
    fun bind(statement: SupportSQLiteProgram)

    override fun bindTo(statement: SupportSQLiteProgram) = bind(statement)

    /** Number of arguments bind sets: none unless an implementation binds some and says so. */
    override val argCount: Int
        get() = 0
}
