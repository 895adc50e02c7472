package app.data

import B0.k
import android.database.Cursor
import com.zenvino.bus.data.database.BusDatabase
import com.zenvino.bus.data.entity.TicketEntity
import java.util.concurrent.Callable
import w0.n_2

// kind 0 reads all tickets from the given query, any other kind inserts the given ticket
internal class TicketCallable(private val dao: TicketDao, val input: Any?, val kind: Int) : Callable<Any> {
    override fun call(): Any {
        when (kind) {
            0 -> {
                // Only the query object passed in is accepted; the finally block closes the cursor
                // and releases that object even if mapping a row throws.
                val c: Cursor = dao.database.query(input as n_2)
                try {
                    // Columns are looked up by name once, so row reads do not depend on the SELECT
                    // column order.
                    val idIndex = i1.b_2.l(c, "id")
                    val toCityIndex = i1.b_2.l(c, "toCity")
                    val fromCityIndex = i1.b_2.l(c, "fromCity")
                    val dateIndex = i1.b_2.l(c, "date")
                    val personsIndex = i1.b_2.l(c, "persons")
                    val totalPriceIndex = i1.b_2.l(c, "totalPriceUsd")
                    val durationIndex = i1.b_2.l(c, "durationHours")
                    val departureIndex = i1.b_2.l(c, "departure")
                    val seatsIndex = i1.b_2.l(c, "seats")
                    val qrCodeIndex = i1.b_2.l(c, "qrCode")
                    val bookingNumberIndex = i1.b_2.l(c, "bookingNumber")
                    val imageUrlIndex = i1.b_2.l(c, "imageUrl")
                    val noteIndex = i1.b_2.l(c, "note")
                    val createdAtIndex = i1.b_2.l(c, "createdAt")
                    // Sized to the row count; an empty result returns an empty list, never null.
                    val arrayList = ArrayList<TicketEntity>(c.count)
                    while (c.moveToNext()) {
                        arrayList.add(
                            TicketEntity(
                                c.getLong(idIndex),
                                if (c.isNull(toCityIndex)) null else c.getString(toCityIndex),
                                if (c.isNull(fromCityIndex)) null else c.getString(fromCityIndex),
                                if (c.isNull(dateIndex)) null else c.getString(dateIndex),
                                c.getInt(personsIndex),
                                c.getDouble(totalPriceIndex),
                                c.getDouble(durationIndex),
                                if (c.isNull(departureIndex)) null else c.getString(departureIndex),
                                if (c.isNull(seatsIndex)) null else c.getString(seatsIndex),
                                if (c.isNull(qrCodeIndex)) null else c.getString(qrCodeIndex),
                                if (c.isNull(bookingNumberIndex)) null else c.getString(bookingNumberIndex),
                                if (c.isNull(imageUrlIndex)) null else c.getString(imageUrlIndex),
                                if (c.isNull(noteIndex)) null else c.getString(noteIndex),
                                c.getLong(createdAtIndex),
                            )
                        )
                    }
                    return arrayList
                } finally {
                    c.close()
                    (input as n_2).release()
                }
            }

            else -> {
                val database: BusDatabase = dao.database
                database.assertNotMainThread()
                database.assertNotMainThread()
                val writableDatabase = database.openHelper.v()
                database.invalidationTracker.c(writableDatabase)
                if (writableDatabase.B()) {
                    writableDatabase.g()
                } else {
                    writableDatabase.b()
                }
                // The insert runs inside try so database.h() runs whether or not it throws.
                try {
                    val insertStatement = dao.insertStatement
                    // input must be a TicketEntity here; any other type throws ClassCastException.
                    val entity = input as TicketEntity
                    val statement: k = insertStatement.acquireStatement()
                    // The statement goes back in finally; otherwise the cached one stays marked
                    // taken and every later insert compiles a fresh statement.
                    try {
                        TicketStatementPool.Companion.bindEntity(statement, entity)
                        statement.d.executeInsert()
                    } finally {
                        insertStatement.releaseStatement(statement)
                    }
                    database.openHelper.v().M()
                    // The insert path has no result, so Unit is returned.
                    return Unit
                } finally {
                    database.h()
                }
            }
        }
    }
}
