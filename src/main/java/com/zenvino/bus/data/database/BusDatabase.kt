/*
 * Declares the Room database and its DAO accessor. The companion holds the shared lock, the single
 * cached instance and the empty migration list.
 */
package com.zenvino.bus.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import app.data.TicketDao
import com.zenvino.bus.data.entity.TicketEntity

/**
 * The app's Room database, "bus_database", with the one `tickets` table. The singleton component
 * builds it once under [LOCK] and keeps it in [INSTANCE]; Room finds BusDatabase_Impl by name.
 */
@Database(entities = [TicketEntity::class], version = 1, exportSchema = false)
abstract class BusDatabase : RoomDatabase() {

    abstract fun ticketDao(): TicketDao

    companion object {
        val LOCK = Any()

        @Volatile
        var INSTANCE: BusDatabase? = null

        /** Schema upgrades; version 1 is the first schema, so there are none yet. */
        val MIGRATIONS: Array<Migration> = emptyArray()
    }
}
