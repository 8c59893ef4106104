/*
 * Binds the single baseVideoPlay table into Room. createOpenHelper supplies a delegate that
 * creates, drops and validates the table and stores the schema identity hash.
 * createInvalidationTracker names the table whose changes are observed. getVideoDao lazily builds
 * the DAO. Room calls these while building and opening the database, and callers reach the
 * instance through BaseDBFactory.getDB.
 */
package com.lorviro.player.widget.db

import com.lorviro.player.widget.db.dao.BaseVideoPlayDao
import com.lorviro.player.widget.db.dao.BaseVideoPlayDao_Impl
import java.util.Arrays
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

internal class BaseDBFactory_Impl : BaseDBFactory() {
  @Volatile
  private var _baseVideoPlayDao: BaseVideoPlayDao? = null

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper compares the hash strings passed after this version 1 delegate with the one
    // stored in room_master_table, to decide whether to create, migrate or validate.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `baseVideoPlay` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `name` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // A single row with id 42 holds the identity hash, and INSERT OR REPLACE keeps it a single
        // row. The literal must equal the first hash passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '45955559ffa573bda025060c4d1b2679')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Only baseVideoPlay is dropped; room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `baseVideoPlay`")
        // callbacks are not supported; a registered one is rejected
        if (mCallbacks != null && mCallbacks!!.size > 0) {
          mCallbacks!!.get(0).javaClass
          throw ClassCastException()
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null && mCallbacks!!.size > 0) {
          mCallbacks!!.get(0).javaClass
          throw ClassCastException()
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The open database is stored and the invalidation tracker is started before any DAO query
        // runs on it.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null && mCallbacks!!.size > 0) {
          mCallbacks!!.get(0).javaClass
          throw ClassCastException()
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsBaseVideoPlay: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // The arguments are name, type, notNull, primary key position, default value and origin.
        // id is key position 1, while guid and name use 0 and are outside the key. No column is
        // notNull, matching the CREATE TABLE.
        _columnsBaseVideoPlay.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
        _columnsBaseVideoPlay.put("guid", TableInfo.Column("guid", "TEXT", false, 0, null, 1))
        _columnsBaseVideoPlay.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        val _foreignKeysBaseVideoPlay: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesBaseVideoPlay: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoBaseVideoPlay: TableInfo = TableInfo("baseVideoPlay", _columnsBaseVideoPlay,
            _foreignKeysBaseVideoPlay, _indicesBaseVideoPlay)
        val _existingBaseVideoPlay: TableInfo = TableInfo.read(db, "baseVideoPlay")
        // TableInfo.read reads the table as it exists on disk. On a mismatch, Room refuses to open
        // the database and reports the expected and found schemas.
        if (!_infoBaseVideoPlay.equals(_existingBaseVideoPlay)) {
          return RoomOpenHelper.ValidationResult(false, "baseVideoPlay(com.lorviro.player.widget.db.entity.BaseVideoPlayEntity).\n Expected:\n" +
              "${_infoBaseVideoPlay}\n Found:\n${_existingBaseVideoPlay}")
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "45955559ffa573bda025060c4d1b2679", "8a6c67b81bda0f2f17fc3d2d41526be8")
    // Builds the helper with the factory from the config; config.name is the file name given in
    // BaseDBFactory.getDB.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback)
    val _result: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _result
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only baseVideoPlay is tracked, with no shadow or view tables, so observers see changes to
    // that table alone.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "baseVideoPlay")
  }

  public override fun clearAllTables() {
    // Must be called off the main thread.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `baseVideoPlay`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // These run in finally, after endTransaction, so the checkpoint happens even when the delete
      // fails. VACUUM runs only outside a transaction, because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    // Maps the DAO to the type converter classes it requires, so Room can check them against the
    // converters registered with it.
    _typeConvertersMap.put(BaseVideoPlayDao::class.java, BaseVideoPlayDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No auto-migrations; version changes rely on the destructive fallback set in BaseDBFactory.
    val _autoMigrations: List<Migration> = Arrays.asList<Migration>()
    return _autoMigrations
  }

  public override fun getVideoDao(): BaseVideoPlayDao {
    // Fast path without the lock once the DAO exists; the synchronized block rechecks so two
    // racing threads still create only one instance.
    if (_baseVideoPlayDao != null) {
      return _baseVideoPlayDao!!
    }
    synchronized(this) {
      if (_baseVideoPlayDao == null) {
        _baseVideoPlayDao = BaseVideoPlayDao_Impl(this)
      }
      return _baseVideoPlayDao!!
    }
  }
}
