/*
 * Supplies Room with the database's open helper, invalidation tracker and DAO. createOpenHelper
 * configures SQLite with a version-1 callback that creates the tickets table on first creation and
 * starts Room's change tracking on each open. createInvalidationTracker watches that one table.
 * ticketDao builds a single DAO lazily, and clearAllTables empties the table.
 */
package com.zenvino.bus.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.TicketDao;

import java.util.HashMap;

/**
 * What Room's annotation processor would generate for {@link BusDatabase}: the schema of the
 * {@code tickets} table (columns as TicketStatementPool's INSERT and TicketCallable's reads give
 * them) and the DAO. Room looks this class up by name.
 */
public final class BusDatabase_Impl extends BusDatabase {
    /**
     * volatile so that the DAO built inside the lock is seen by threads that read the field
     * outside it.
     */
    private volatile TicketDao ticketDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        SupportSQLiteOpenHelper.Configuration configuration =
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        // IF NOT EXISTS leaves an existing table untouched. note is the only
                        // nullable column, so every other column needs a value on insert.
                        db.execSQL("CREATE TABLE IF NOT EXISTS `tickets` ("
                            + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `toCity` TEXT NOT NULL, "
                            + "`fromCity` TEXT NOT NULL, `date` TEXT NOT NULL, `persons` INTEGER NOT NULL, "
                            + "`totalPriceUsd` REAL NOT NULL, `durationHours` REAL NOT NULL, "
                            + "`departure` TEXT NOT NULL, `seats` TEXT NOT NULL, `qrCode` TEXT NOT NULL, "
                            + "`bookingNumber` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `note` TEXT, "
                            + "`createdAt` INTEGER NOT NULL)");
                    }

                    @Override
                    public void onOpen(@NonNull SupportSQLiteDatabase db) {
                        // Connects Room's invalidation tracker to the opened connection, so
                        // observers registered on the tracker learn of writes to tickets.
                        internalInitInvalidationTracker(db);
                    }

                    @Override
                    public void onUpgrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                })
                .build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "tickets");
    }

    @Override
    public void clearAllTables() {
        // Removes every row but keeps the table itself; this runs directly on the writable
        // database without opening a transaction.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `tickets`");
    }

    @Override
    public TicketDao ticketDao() {
        if (ticketDao == null) {
            synchronized (this) {
                if (ticketDao == null) {
                    ticketDao = new TicketDao(this);
                }
            }
        }
        return ticketDao;
    }
}
