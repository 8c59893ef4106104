/*
 * Implements BaseDBFactory over a single table, statisticCache. createOpenHelper builds the helper
 * through which the database opens, createInvalidationTracker watches that one table, and
 * clearAllTables empties it. The accessor lazily creates one ValueTriple bound to this database
 * and caches it in a volatile field, so every caller shares the same instance. No auto-migrations,
 * migration specs or extra type converters are declared.
 */
package com.lorviro.trimstatisticslib.db

import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

import unnamed.ContextHelper
import unnamed.FrameworkOpenHelper
import unnamed.InvalidationTracker
import unnamed.MigrationHandler
import unnamed.OpenHelper
import unnamed.OpenHelperCallback
import unnamed.OpenHelperConfig
import unnamed.ValueTriple

public class BaseDBFactory_Impl : BaseDBFactory() {
    @Volatile
    @JvmField
    var _statisticCacheDao: ValueTriple? = null

    public override fun createOpenHelper(config: OpenHelperConfig): OpenHelper {
        // The two strings go to OpenHelperCallback together with the config and a MigrationHandler
        // for this database; nothing else here reads them.
        val openCallback = OpenHelperCallback(config, MigrationHandler(this), "208ee3fac7ef32abb8c39f8b16740cf1", "090999828ba1ded143588f860f8f8562")
        val configuration = ValueTriple(
            config.context,
            config.name,
            openCallback
        )
        // The config's factory creates the helper from the context, the name and the callback.
        return config.factory.create(configuration)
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
        val _db = (super.getOpenHelper() as FrameworkOpenHelper).getWritableDatabase()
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
        _typeConvertersMap.put(ValueTriple::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<*>> {
        val _autoMigrationSpecsSet = HashSet<Class<*>>()
        return _autoMigrationSpecsSet
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<*>, Any>): List<ContextHelper> {
        return Arrays.asList<ContextHelper>()
    }

    public override fun getStatisticCacheDao(): ValueTriple {
        // The fast path reads the volatile field without locking. The second null check inside the
        // lock stops two racing threads from each creating an instance.
        _statisticCacheDao?.let { return it }
        synchronized(this) {
            if (_statisticCacheDao == null) {
                _statisticCacheDao = ValueTriple(this)
            }
            return _statisticCacheDao!!
        }
    }
}
