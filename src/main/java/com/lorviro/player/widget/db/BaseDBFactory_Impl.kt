package com.lorviro.player.widget.db

import com.lorviro.player.widget.db.dao.BaseVideoPlayDao
import com.lorviro.player.widget.db.dao.BaseVideoPlayDao_Impl
import java.util.Arrays
import unnamed.KA
import unnamed.QO
import unnamed.S30
import unnamed.W30
import unnamed.WU
import unnamed.XU
import unnamed.dd0
import unnamed.n60
import unnamed.vD
import unnamed.w30
import unnamed.wv
import unnamed.x30
import unnamed.xi

internal class BaseDBFactory_Impl : BaseDBFactory() {
  @Volatile
  private var _baseVideoPlayDao: BaseVideoPlayDao? = null

  public override fun createOpenHelper(config: xi): x30 {
    val _openCallback: n60 = n60(config, object : WU(1) {
      public override fun createAllTables(db: w30) {
        // These columns must match the map in onValidateSchema, or an existing file fails
        // validation on open.
        db.h("CREATE TABLE IF NOT EXISTS `baseVideoPlay` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `name` TEXT)")
        db.h("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This hash must equal the first string passed after this callback object. The fixed id 42
        // with INSERT OR REPLACE keeps a single row.
        db.h("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '45955559ffa573bda025060c4d1b2679')")
      }

      public override fun dropAllTables(db: w30) {
        db.h("DROP TABLE IF EXISTS `baseVideoPlay`")
        // callbacks are not supported; a registered one is rejected
        if (mCallbacks != null && mCallbacks.size > 0) {
          mCallbacks.get(0).javaClass
          throw ClassCastException()
        }
      }

      public override fun onCreate(db: w30) {
        // A registered callback is rejected here, as in dropAllTables.
        if (mCallbacks != null && mCallbacks.size > 0) {
          mCallbacks.get(0).javaClass
          throw ClassCastException()
        }
      }

      public override fun onOpen(db: w30) {
        // The database is stored before the callback check, so it stays set even when the check
        // throws.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null && mCallbacks.size > 0) {
          mCallbacks.get(0).javaClass
          throw ClassCastException()
        }
      }

      public override fun onPreMigrate(db: w30) {
        vD.w(db)
      }

      public override fun onPostMigrate(db: w30) {
      }

      public override fun onValidateSchema(db: w30): XU {
        val _columnsBaseVideoPlay: HashMap<String, S30> = HashMap<String, S30>(3)
        _columnsBaseVideoPlay.put("id", S30(1, 1, "id", "INTEGER", null, false))
        _columnsBaseVideoPlay.put("guid", S30(0, 1, "guid", "TEXT", null, false))
        _columnsBaseVideoPlay.put("name", S30(0, 1, "name", "TEXT", null, false))
        val _foreignKeysBaseVideoPlay: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesBaseVideoPlay: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoBaseVideoPlay: W30 = W30("baseVideoPlay", _columnsBaseVideoPlay,
            _foreignKeysBaseVideoPlay, _indicesBaseVideoPlay)
        val _existingBaseVideoPlay: W30 = W30.a(db, "baseVideoPlay")
        // On a mismatch, validation fails with both the expected and the found table descriptions.
        if (!_infoBaseVideoPlay.equals(_existingBaseVideoPlay)) {
          return XU(false, "baseVideoPlay(com.lorviro.player.widget.db.entity.BaseVideoPlayEntity).\n Expected:\n" +
              "${_infoBaseVideoPlay}\n Found:\n${_existingBaseVideoPlay}")
        }
        return XU(true, null)
      }
    }, "45955559ffa573bda025060c4d1b2679", "8a6c67b81bda0f2f17fc3d2d41526be8")
    val _sqliteConfig: dd0 = dd0(config.a, config.b, _openCallback)
    val _result: x30 = config.c.t(_sqliteConfig)
    return _result
  }

  public override fun createInvalidationTracker(): KA {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return KA(this, _shadowTablesMap, _viewTables, "baseVideoPlay")
  }

  public override fun clearAllTables() {
    // Must be called off the main thread.
    super.assertNotMainThread()
    val _db: w30 = (super.getOpenHelper() as wv).c()
    try {
      super.beginTransaction()
      _db.h("DELETE FROM `baseVideoPlay`")
      super.setTransactionSuccessful()
    } finally {
      // Runs even if the delete throws. The checkpoint and VACUUM come after the transaction ends,
      // since SQLite rejects VACUUM inside a transaction.
      super.endTransaction()
      // The result is closed at once, because only the checkpoint's effect is needed.
      _db.H("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.V()) {
        _db.h("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    _typeConvertersMap.put(BaseVideoPlayDao::class.java, BaseVideoPlayDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<Any>> {
    val _autoMigrationSpecsSet: HashSet<Class<Any>> = HashSet<Class<Any>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<Any>, Any>): List<QO> {
    val _autoMigrations: List<QO> = Arrays.asList<QO>()
    return _autoMigrations
  }

  public override fun getVideoDao(): BaseVideoPlayDao {
    // This read takes no lock, and @Volatile lets it see a DAO fully built by another thread. The
    // second check inside the lock stops two DAOs being created.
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
