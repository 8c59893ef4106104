package com.lorviro.tv.db

import unnamed.AppContextHolder
import unnamed.BooleanPreference
import unnamed.DatabaseMigration
import unnamed.InvalidationTracker
import unnamed.OpenConfig
import unnamed.OpenHelper
import unnamed.OpenHelperHandle
import unnamed.RoomOpenCallback
import unnamed.RoomOpenDelegate
import unnamed.SortDaoImpl
import unnamed.VideoPlayDao

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class DbDataBase_Impl : DbDataBase() {
  /**
   * Built on first access, then reused for the life of this database object.
   */
  private val _videoPlayDao: Lazy<VideoPlayDao> = lazy {
    VideoPlayDao(this)
  }

  private val _sortDao: Lazy<SortDaoImpl> = lazy {
    SortDaoImpl(this)
  }

  public override fun createOpenHelper(config: OpenConfig): OpenHelper {
    val _openCallback: RoomOpenDelegate = RoomOpenDelegate(config,
        RoomOpenCallback(this), "bec7908d252e9931c8cbfaf4a5bd37d5", "1d7ae5e35e7bfab9dcc88af91f9bf8bb")
    val _helperConfig: BooleanPreference = BooleanPreference(config.context, config.name, _openCallback)
    return config.factory.create(_helperConfig)
  }

  /**
   * Both tables are tracked, so observers hear of changes to either one.
   */
  public override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      mutableMapOf(), mutableMapOf(), "videoPlay", "sort")

  public override fun clearAllTables() {
    // Clearing runs blocking SQL, so calling it on the main thread is rejected.
    super.assertNotMainThread()
    val _db: OpenHelperHandle = super.openHelper.writableDb()
    try {
      // Both tables are emptied in one transaction, so either both clear or neither does.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `videoPlay`")
      _db.execSQL("DELETE FROM `sort`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs after the transaction ends, even on failure, to checkpoint write-ahead log content
      // into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.isWalEnabled()) {
        // VACUUM must run outside a transaction, which is why it follows endTransaction.
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): MutableMap<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> =
        mutableMapOf()
    // Neither DAO needs a type converter.
    _typeConvertersMap.put(VideoPlayDao::class.java, emptyList())
    _typeConvertersMap.put(SortDaoImpl::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): MutableSet<Class<out AppContextHolder>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AppContextHolder>> = mutableSetOf()
    // No auto-migration specs or auto migrations are declared.
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: MutableMap<Class<out AppContextHolder>,
      AppContextHolder>): MutableList<DatabaseMigration> {
    val _autoMigrations: MutableList<DatabaseMigration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getVideoPlayDao(): VideoPlayDao = _videoPlayDao.value

  public override fun getSortDao(): SortDaoImpl = _sortDao.value
}
