/*
 * Holds the tickets table's write helpers. ClearTicketsBlock borrows the DAO's delete-all
 * statement and hands it to executeInTransaction, which commits only when the statement ran
 * without throwing.
 */
package app.data

import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/**
 * Deletes every ticket ("DELETE FROM tickets") in one transaction; the statement goes back to its
 * pool whether or not the delete throws.
 */
internal class ClearTicketsBlock(private val dao: TicketDao) : Callable<Unit> {
    override fun call() {
        val statement = dao.deleteAllStatement.acquireStatement()
        try {
            dao.executeInTransaction(statement)
        } finally {
            dao.deleteAllStatement.releaseStatement(statement)
        }
    }
}

/** Runs a bound update or delete [statement] in one transaction of the DAO's database. */
internal fun TicketDao.executeInTransaction(statement: SupportSQLiteStatement) {
    database.beginTransaction()
    try {
        statement.executeUpdateDelete()
        database.setTransactionSuccessful()
    } finally {
        // endTransaction rolls back unless setTransactionSuccessful was reached, so a throwing
        // statement leaves the table unchanged.
        database.endTransaction()
    }
}
