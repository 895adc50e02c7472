/*
 * Runs one Room database job through a Callable: it either reads ticket rows into TicketEntity
 * objects or inserts one ticket inside a write transaction. TicketDao.getAllTickets builds the
 * read job around a RoomSQLiteQuery and calls call() either on the current thread or on the
 * database's query dispatcher. The insert job borrows the compiled statement from
 * dao.insertStatement and fills it with TicketStatementPool.bindEntity. The input is cast
 * according to kind, so input of the wrong type makes call() throw before any database work.
 */
package app.data

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import com.zenvino.bus.data.database.BusDatabase
import com.zenvino.bus.data.entity.TicketEntity
import java.util.concurrent.Callable

// kind 0 reads all tickets from the given query, any other kind inserts the given ticket
internal class TicketCallable(private val dao: TicketDao, val input: Any?, val kind: Int) : Callable<Any> {
    /**
     * The read returns a List<TicketEntity> and the insert returns Unit, so the declared result
     * type is Any and callers must cast it.
     */
    override fun call(): Any {
        when (kind) {
            0 -> {
                // The cursor and the query are both released in the finally block below, so the
                // query object serves one call only and must not be reused after call() returns.
                val c: Cursor = dao.database.query(input as RoomSQLiteQuery)
                try {
                    // Each column is looked up by name once and its index is reused for every row;
                    // a missing column throws here, before any row is read.
                    val idIndex = getColumnIndexOrThrow(c, "id")
                    val toCityIndex = getColumnIndexOrThrow(c, "toCity")
                    val fromCityIndex = getColumnIndexOrThrow(c, "fromCity")
                    val dateIndex = getColumnIndexOrThrow(c, "date")
                    val personsIndex = getColumnIndexOrThrow(c, "persons")
                    val totalPriceIndex = getColumnIndexOrThrow(c, "totalPriceUsd")
                    val durationIndex = getColumnIndexOrThrow(c, "durationHours")
                    val departureIndex = getColumnIndexOrThrow(c, "departure")
                    val seatsIndex = getColumnIndexOrThrow(c, "seats")
                    val qrCodeIndex = getColumnIndexOrThrow(c, "qrCode")
                    val bookingNumberIndex = getColumnIndexOrThrow(c, "bookingNumber")
                    val imageUrlIndex = getColumnIndexOrThrow(c, "imageUrl")
                    val noteIndex = getColumnIndexOrThrow(c, "note")
                    val createdAtIndex = getColumnIndexOrThrow(c, "createdAt")
                    // The list is presized to the row count. An empty result gives an empty list,
                    // not null.
                    val arrayList = ArrayList<TicketEntity>(c.count)
                    while (c.moveToNext()) {
                        // Each cursor row becomes one TicketEntity, with constructor arguments in
                        // column order. Only note is checked for SQL NULL before it is read.
                        arrayList.add(
                            TicketEntity(
                                c.getLong(idIndex),
                                c.getString(toCityIndex),
                                c.getString(fromCityIndex),
                                c.getString(dateIndex),
                                c.getInt(personsIndex),
                                c.getDouble(totalPriceIndex),
                                c.getDouble(durationIndex),
                                c.getString(departureIndex),
                                c.getString(seatsIndex),
                                c.getString(qrCodeIndex),
                                c.getString(bookingNumberIndex),
                                c.getString(imageUrlIndex),
                                if (c.isNull(noteIndex)) null else c.getString(noteIndex),
                                c.getLong(createdAtIndex),
                            )
                        )
                    }
                    // The return value is computed before the finally block runs, so the cursor
                    // closes only after the whole list is built.
                    return arrayList
                } finally {
                    // The cursor is closed first, then the query is released back to Room's query
                    // pool.
                    c.close()
                    (input as RoomSQLiteQuery).release()
                }
            }

            else -> {
                // Room's main-thread check runs before the write transaction is opened.
                val database: BusDatabase = dao.database
                database.assertNotMainThread()
                database.assertNotMainThread()
                val writableDatabase = database.openHelper.writableDatabase
                // With write-ahead logging the transaction starts non-exclusive, so readers are
                // not blocked; otherwise a plain exclusive transaction is started.
                if (writableDatabase.isWriteAheadLoggingEnabled) {
                    writableDatabase.beginTransactionNonExclusive()
                } else {
                    writableDatabase.beginTransaction()
                }
                // The insert runs inside try so endTransaction() runs whether or not it throws.
                try {
                    val insertStatement = dao.insertStatement
                    val entity = input as TicketEntity
                    // The caller gets the pool's shared statement if it is free, or a newly
                    // compiled one if not. The inner finally always hands it back.
                    val statement: SupportSQLiteStatement = insertStatement.acquireStatement()
                    try {
                        // All 14 parameters are bound in the INSERT's column order. An id of 0 is
                        // turned into NULL by the SQL's nullif.
                        TicketStatementPool.Companion.bindEntity(statement, entity)
                        statement.executeInsert()
                    } finally {
                        insertStatement.releaseStatement(statement)
                    }
                    // Without this mark, endTransaction would roll the insert back. The mark is
                    // skipped whenever binding or executing throws.
                    database.openHelper.writableDatabase.setTransactionSuccessful()
                    return Unit
                } finally {
                    // Ends the transaction opened above. It commits only if
                    // setTransactionSuccessful ran, so any exception leaves no row behind.
                    database.endTransaction()
                }
            }
        }
    }
}
