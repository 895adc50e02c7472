package app.data

import java.util.concurrent.Callable

/**
 * Deletes every ticket ("DELETE FROM tickets") in one transaction; the statement goes back to its
 * pool whether or not the delete throws.
 */
internal class ClearTicketsBlock(private val dao: TicketDao) : Callable<Unit> {
    override fun call() {
        val statement = dao.deleteAllStatement.acquireStatement()
        try {
            dao.database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                dao.database.setTransactionSuccessful()
            } finally {
                dao.database.endTransaction()
            }
        } finally {
            dao.deleteAllStatement.releaseStatement(statement)
        }
    }
}
