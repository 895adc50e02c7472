package sqlite

/** Names androidx.sqlite.db.SupportSQLiteProgram. */
typealias SqlStatement = androidx.sqlite.db.SupportSQLiteProgram
