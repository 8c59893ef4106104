/*
 * The concrete database. It builds its SQLite open helper around RoomOpenCallback and tracks
 * invalidation for the videoPlay and sort tables. Each DAO is created on first access and then
 * cached. attachOpenedDatabase stores the opened handle and starts invalidation tracking.
 * clearAllTables empties both tables in one transaction, then checkpoints the write-ahead log and
 * vacuums. No type converters or auto-migrations are declared.
 */
package com.lorviro.tv.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import unnamed.RoomOpenCallback
import unnamed.SortDaoImpl
import unnamed.VideoPlayDao

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class DbDataBase_Impl : DbDataBase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent callers share a single DAO instance bound
   * to this database.
   */
  private val _videoPlayDao: Lazy<VideoPlayDao> = lazy {
    VideoPlayDao(this)
  }

  private val _sortDao: Lazy<SortDaoImpl> = lazy {
    SortDaoImpl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config,
        RoomOpenCallback(this), "bec7908d252e9931c8cbfaf4a5bd37d5", "1d7ae5e35e7bfab9dcc88af91f9bf8bb")
    val _helperConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback)
    // The helper factory supplied in the configuration builds the actual helper, using the
    // configured context and file name.
    return config.sqliteOpenHelperFactory.create(_helperConfig)
  }

  /** Called by the schema callback when the file is open: Room starts tracking it. */
  internal fun attachOpenedDatabase(db: SupportSQLiteDatabase) {
    mDatabase = db
    internalInitInvalidationTracker(db)
  }

  /**
   * The empty maps declare no views or shadow tables, so only the two named tables are tracked.
   */
  public override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      HashMap<String, String>(0), HashMap<String, Set<String>>(0), "videoPlay", "sort")

  public override fun clearAllTables() {
    // Clearing is blocking work, so it is asserted to be off the main thread.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // Both deletes share one transaction, so if either statement throws, neither table is
      // changed.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `videoPlay`")
      _db.execSQL("DELETE FROM `sort`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // These steps run in finally, even after a failed delete. The checkpoint folds the
      // write-ahead log into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        // VACUUM must run outside a transaction, so it is skipped while an outer one is still open.
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Each DAO is registered with an empty list, meaning it requires no type converters.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> =
        mutableMapOf()
    _typeConvertersMap.put(VideoPlayDao::class.java, emptyList())
    _typeConvertersMap.put(SortDaoImpl::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * No migrations are returned whatever specs are passed in, so schema changes rely on other
   * migration paths.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getVideoPlayDao(): VideoPlayDao = _videoPlayDao.value

  public override fun getSortDao(): SortDaoImpl = _sortDao.value
}
