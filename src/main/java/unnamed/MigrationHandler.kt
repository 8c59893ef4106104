/*
 * Room calls these hooks as the database lifecycle runs. createAllTables builds `statisticCache`
 * and Room's master table holding the schema's identity hash. dropAllTables removes only
 * `statisticCache`. onValidateSchema compares the live table with the expected one. onOpen hands
 * every opened database to the factory.
 */
package unnamed

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lorviro.trimstatisticslib.db.BaseDBFactory_Impl

/**
 * Schema (version 1) of statistic_cache.db: statistics batches not yet uploaded (`statisticCache`,
 * keyed by time). Creates, drops and validates the table for Room.
 */
class MigrationHandler(private val database: BaseDBFactory_Impl) : RoomOpenHelper.Delegate(1) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `statisticCache` (`timeIndex` INTEGER NOT NULL, `dataJson` TEXT, PRIMARY KEY(`timeIndex`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row under that id, even if table creation runs more
        // than once.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '208ee3fac7ef32abb8c39f8b16740cf1')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `statisticCache`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) {
        // Runs on every open, so the factory always holds the database that is currently open.
        database.attachOpenedDatabase(db)
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {}

    override fun onPostMigrate(db: SupportSQLiteDatabase) {}

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val columns = HashMap<String, TableInfo.Column>()
        columns["timeIndex"] = TableInfo.Column("timeIndex", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        columns["dataJson"] = TableInfo.Column("dataJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        val expected = TableInfo("statisticCache", columns, HashSet(), HashSet())
        val existing = TableInfo.read(db, "statisticCache")
        // The whole column set must match, including types, nullability and primary-key position.
        // A changed or extra column fails validation, and both table descriptions are returned in
        // the message.
        return if (expected == existing) RoomOpenHelper.ValidationResult(true, null)
        else RoomOpenHelper.ValidationResult(false, "statisticCache.\n Expected:\n$expected\n Found:\n$existing")
    }
}
