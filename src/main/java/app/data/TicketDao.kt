/*
 * Holds the BusDatabase and one statement pool for each write SQL kind, and reads all tickets
 * newest first. getAllTickets takes a RoomSQLiteQuery from Room's shared pool and wraps it in a
 * kind 0 TicketCallable. It runs the callable on the current thread when the database is open and
 * already inside a transaction. Otherwise it runs it on a coroutine dispatcher made from the
 * database's query executor. The pools are built eagerly, but each one compiles its SQL only when
 * first acquired.
 */
package app.data

import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery
import com.zenvino.bus.data.database.BusDatabase
import com.zenvino.bus.data.entity.TicketEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TicketDao {

    val database : BusDatabase

    /**
     * Used by TicketCallable's insert branch to get the compiled INSERT OR REPLACE statement.
     */
    val insertStatement: TicketStatementPool

    /**
     * Pools of kinds 2, 3 and 4 hold the delete-all, note-update and image-update statements.
     */
    val deleteAllStatement: TicketStatementPool
    val updateNoteStatement: TicketStatementPool
    val updateImageStatement: TicketStatementPool

    constructor(database: BusDatabase) {
        this.database = database
        // The kind numbers map to SQL in TicketStatementPool.prepareStatement, and building a pool
        // compiles nothing yet.
        insertStatement = TicketStatementPool(database, 0)
        // The delete-by-id statement pool is created but not kept
        TicketStatementPool(database, 1)
        deleteAllStatement = TicketStatementPool(database, 2)
        updateNoteStatement = TicketStatementPool(database, 3)
        updateImageStatement = TicketStatementPool(database, 4)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun getAllTickets(): List<TicketEntity>? {
        // The query has no bind arguments, so it is acquired with an argument count of 0.
        val sql = "SELECT * FROM tickets ORDER BY createdAt DESC"
        val pool = RoomSQLiteQuery.queryPool
        // Reuses a pooled query object when one is free
        var query = synchronized(pool) {
            val entry = pool.ceilingEntry(0)
            if (entry != null) {
                pool.remove(entry.key)
                val pooled = entry.value
                pooled.init(sql, 0)
                pooled
            } else {
                null
            }
        }
        if (query == null) {
            // This runs when the pool had no free entry; acquire supplies a query object for the
            // same SQL.
            query = RoomSQLiteQuery.acquire(sql, 0)
        }
        val signal = CancellationSignal()
        val callable = TicketCallable(this, query, 0)
        // Inside an open transaction the read stays on the thread that holds it instead of being
        // sent to the executor.
        if (database.isOpenInternal && database.openHelper.writableDatabase.inTransaction()) {
            return callable.call() as List<TicketEntity>?
        }
        val backingFieldMap = database.backingFieldMap
        // The dispatcher is built once per database and cached in backingFieldMap under
        // "QueryDispatcher". Later calls reuse it.
        var queryDispatcher = backingFieldMap["QueryDispatcher"]
        if (queryDispatcher == null) {
            queryDispatcher = database.queryExecutor.asCoroutineDispatcher()
            backingFieldMap["QueryDispatcher"] = queryDispatcher
        }
        val dispatcher = queryDispatcher as CoroutineDispatcher
        // The caller suspends until the launched job resumes it with the list or with the
        // exception from call().
        return suspendCancellableCoroutine { continuation ->
            val job = GlobalScope.launch(dispatcher) {
                try {
                    continuation.resume(callable.call() as List<TicketEntity>?)
                } catch (exception: Throwable) {
                    continuation.resumeWithException(exception)
                }
            }
            // If the caller is cancelled, both the signal and the launched job are cancelled.
            continuation.invokeOnCancellation {
                signal.cancel()
                job.cancel()
            }
        }
    }
}
