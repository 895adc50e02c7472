/*
 * Keeps one compiled SQLite statement for each kind: 0 inserts or replaces a ticket, 1 deletes by
 * id, 2 deletes all rows, 3 sets a note by booking number, and any other kind sets the image URL
 * by booking number. The statement is lent to one caller at a time. acquireStatement hands out the
 * cached statement when the isAcquired flag was clear, and otherwise compiles a separate one.
 * releaseStatement clears the flag only when the cached statement comes back. The companion's
 * bindEntity fills the insert's 14 parameters from a TicketEntity.
 */
package app.data

import androidx.sqlite.db.SupportSQLiteStatement
import com.zenvino.bus.data.database.BusDatabase
import com.zenvino.bus.data.entity.TicketEntity
import java.util.concurrent.atomic.AtomicBoolean

class TicketStatementPool(private val database: BusDatabase, val kind: Int) {

    /**
     * Compiled on first access to value, then kept for the life of the pool.
     */
    private val statement: Lazy<SupportSQLiteStatement> = lazy { prepareStatement() }

    /**
     * True while the cached statement is lent out.
     */
    private val isAcquired: AtomicBoolean = AtomicBoolean(false)

    /**
     * Gets a statement. This method may either reuse the pooled statement,
     * or may call [prepareStatement].
     * @return a <code>SupportSQLiteStatement</code> which may have new or
     * reused statement.
     */
    fun acquireStatement(): SupportSQLiteStatement {
        database.assertNotMainThread()
        // compareAndSet lets only one caller hold the cached statement at a time. If thread A
        // holds it, thread B gets a freshly compiled statement, so the two never share bound
        // values.
        return if (isAcquired.compareAndSet(false, true)) {
            statement.value
        } else {
            prepareStatement()
        }
    }

    /**
     * Return the specified statement back to pool. This allows it to
     * be reused later.
     * @param statement a {@link SupportSQLiteStatement} that is no longer
     *     needed.
     */
    fun releaseStatement(statement: SupportSQLiteStatement) {
        // The identity check means returning an extra statement from prepareStatement leaves the
        // flag set, so only the real owner can free the cached statement.
        if (statement === this.statement.value) {
            isAcquired.set(false)
        }
    }

    /**
     * Compiles the SQL statement selected by [kind].
     * @return the compiled statement.
     */
    private fun prepareStatement(): SupportSQLiteStatement {
        val sql: String =
            when (kind) {
                // The parameter order here is the order bindEntity binds. nullif(?, 0) stores NULL
                // when id is 0, and OR REPLACE replaces an existing row that conflicts on a unique
                // key.
                0 ->   "INSERT OR REPLACE INTO `tickets` (`id`,`toCity`,`fromCity`,`date`,`persons`,`totalPriceUsd`,`durationHours`,`departure`,`seats`,`qrCode`,`bookingNumber`,`imageUrl`,`note`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"
                1 ->                                                "DELETE FROM tickets WHERE id = ?"
                2 ->                                                                          "DELETE FROM tickets"
                3 ->                                                  "UPDATE tickets SET note = ? WHERE bookingNumber = ?"
                else ->                               "UPDATE tickets SET imageUrl = ? WHERE bookingNumber = ?"
            }

        database.assertNotMainThread()
        // Throws when a suspending transaction is recorded but this thread's writable database has
        // no open transaction.
        if (!database.openHelper.writableDatabase.inTransaction() && database.suspendingTransactionId.get() != null) {
            throw IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.")
        }
        // Compiled on the writable database, so every kind, including the deletes and updates, can
        // run through it.
        return database.openHelper.writableDatabase.compileStatement(sql)
    }

    companion object {
        // Short names of the binds that bindEntity uses: q is bindLong, C bindNull, d bindString and
        // A bindDouble.
        private fun SupportSQLiteStatement.q(index: Int, value: Long) = bindLong(index, value)
        private fun SupportSQLiteStatement.C(index: Int) = bindNull(index)
        private fun SupportSQLiteStatement.d(index: Int, value: String) = bindString(index, value)
        private fun SupportSQLiteStatement.A(value: Double, index: Int) = bindDouble(index, value)

        /**
         * with(statement) lets the short bind helpers run on this statement. Indices are 1-based
         * and match the kind 0 column list, from id at 1 to createdAt at 14.
         */
        internal fun bindEntity(statement: SupportSQLiteStatement, entity: TicketEntity) = with(statement) {
            // The id is always bound as a number; an id of 0 becomes NULL through the SQL's
            // nullif.
            q(1, entity.id)

            // Each nullable text field binds SQL NULL when it is null and its string otherwise;
            // the same pattern repeats for indices 3, 4 and 8 to 13.
            if (entity.toCity == null) {
                C(2)
            } else {
                d(2, entity.toCity)
            }

            if (entity.fromCity == null) {
                C(3)
            } else {
                d(3, entity.fromCity)
            }

            if (entity.date == null) {
                C(4)
            } else {
                d(4, entity.date)
            }

            // persons is widened to Long because the integer bind takes a Long.
            q(5, entity.persons.toLong())
            // A takes the value first and the index second, the reverse of the other helpers.
            A(entity.totalPriceUsd,6)
            A(entity.durationHours,7)

            if (entity.departure == null) {
                C(8)
            } else {
                d(8, entity.departure)
            }

            if (entity.seats == null) {
                C(9)
            } else {
                d(9, entity.seats)
            }

            if (entity.qrCode == null) {
                C(10)
            } else {
                d(10, entity.qrCode)
            }

            if (entity.bookingNumber == null) {
                C(11)
            } else {
                d(11, entity.bookingNumber)
            }

            if (entity.imageUrl == null) {
                C(12)
            } else {
                d(12, entity.imageUrl)
            }

            if (entity.note == null) {
                C(13)
            } else {
                d(13, entity.note)
            }

            // The last placeholder. A statement left with fewer binds would insert NULL for the
            // missing ones.
            q(14, entity.createdAt)
        }
    }

}
