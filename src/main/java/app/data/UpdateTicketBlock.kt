/*
 * Writes one ticket field as a Callable. It picks the DAO's note or image statement, binds the new
 * value and then the booking number, and commits through executeInTransaction.
 */
package app.data

import java.util.concurrent.Callable

/**
 * Sets one column of the tickets with [bookingNumber] in one transaction: kind 1 the note, any
 * other kind the stored image list. A null [value] is bound as NULL.
 */
internal class UpdateTicketBlock(
    private val dao: TicketDao,
    private val value: String?,
    private val bookingNumber: String,
    private val kind: Int
) : Callable<Unit> {
    override fun call() {
        val pool = if (kind == 1) dao.updateNoteStatement else dao.updateImageStatement
        val statement = pool.acquireStatement()
        try {
            // Index 1 takes the value and index 2 the booking number; a null must go through
            // bindNull, since bindString does not accept null.
            if (value == null) statement.bindNull(1) else statement.bindString(1, value)
            statement.bindString(2, bookingNumber)
            dao.executeInTransaction(statement)
        } finally {
            pool.releaseStatement(statement)
        }
    }
}
