/*
 * Implements BaseDBFactory over a single table, statisticCache. createOpenHelper builds the helper
 * through which the database opens, createInvalidationTracker watches that one table, and
 * clearAllTables empties it. The accessor lazily creates one StatisticCacheDao bound to this database
 * and caches it in a volatile field, so every caller shares the same instance. No auto-migrations,
 * migration specs or extra type converters are declared.
 */
package com.lorviro.trimstatisticslib.db

import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import unnamed.MigrationHandler
import unnamed.StatisticCacheDao

public class BaseDBFactory_Impl : BaseDBFactory() {
    @Volatile
    @JvmField
    var _statisticCacheDao: StatisticCacheDao? = null

    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The two strings go to OpenHelperCallback together with the config and a MigrationHandler
        // for this database; nothing else here reads them.
        val openCallback = RoomOpenHelper(config, MigrationHandler(this), "208ee3fac7ef32abb8c39f8b16740cf1", "090999828ba1ded143588f860f8f8562")
        val configuration = SupportSQLiteOpenHelper.Configuration(
            config.context,
            config.name,
            openCallback
        )
        // The config's factory creates the helper from the context, the name and the callback.
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /** Called by the schema callback when the file is open: Room starts tracking it. */
    internal fun attachOpenedDatabase(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }

    public override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, shadowTablesMap, viewTables, "statisticCache")
    }

    public override fun clearAllTables() {
        // This must be called off the main thread. The delete runs inside a transaction, so a
        // failure leaves the table's rows in place.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `statisticCache`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // The checkpoint and VACUUM run in finally, even when the delete failed. VACUUM is
            // skipped while a transaction is still open, because SQLite rejects VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        // The accessor's class is registered with an empty converter list.
        _typeConvertersMap.put(StatisticCacheDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return Arrays.asList<Migration>()
    }

    public override fun statisticCacheDao(): StatisticCacheDao {
        // The fast path reads the volatile field without locking. The second null check inside the
        // lock stops two racing threads from each creating an instance.
        _statisticCacheDao?.let { return it }
        synchronized(this) {
            if (_statisticCacheDao == null) {
                _statisticCacheDao = StatisticCacheDao(this)
            }
            return _statisticCacheDao!!
        }
    }
}
