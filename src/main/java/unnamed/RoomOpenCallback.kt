/*
 * Supplies what Room's open helper needs for this schema. createAllTables runs the two CREATE
 * statements from the companion and records IDENTITY_HASH in room_master_table, and dropAllTables
 * removes both data tables. onValidateSchema builds the expected TableInfo for each table and
 * compares it with what TableInfo.read finds in the file. onOpen passes the opened database to
 * DbDataBase_Impl, and the create and migrate hooks do nothing. The columns in CREATE_VIDEO_PLAY,
 * CREATE_SORT and onValidateSchema must change together, or validation reports a mismatch.
 */
package unnamed

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lorviro.tv.db.DbDataBase_Impl

/**
 * Schema (version 1) of the app database video.db: per-title player settings (`videoPlay`) and
 * per-list sort choices (`sort`). Creates, drops and validates the tables for Room.
 */
class RoomOpenCallback(private val database: DbDataBase_Impl) : RoomOpenHelper.Delegate(1) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL(CREATE_VIDEO_PLAY)
        db.execSQL(CREATE_SORT)
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single master row, so running creation again overwrites the
        // stored hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // room_master_table is not dropped here; a later createAllTables overwrites its row.
        db.execSQL("DROP TABLE IF EXISTS `videoPlay`")
        db.execSQL("DROP TABLE IF EXISTS `sort`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.attachOpenedDatabase(db)
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {}

    override fun onPostMigrate(db: SupportSQLiteDatabase) {}

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val videoColumns = HashMap<String, TableInfo.Column>()
        // id is primary-key position 1 and may be null, which matches INTEGER PRIMARY KEY
        // AUTOINCREMENT without NOT NULL; position 0 on every other videoPlay column marks it as
        // outside the key.
        videoColumns["id"] = TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY)
        for (name in listOf("guid", "type", "title", "parentGuid", "parentTitle")) {
            videoColumns[name] = TableInfo.Column(name, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        }
        videoColumns["speed"] = TableInfo.Column("speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        for (name in listOf("aspectRatio", "subtitleOffset", "subtitlePosition", "subtitleSize", "autoNext", "decoder")) {
            videoColumns[name] = TableInfo.Column(name, "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        }
        // The empty foreign-key and index sets mean that any foreign key or index found on the
        // stored table makes the comparison fail.
        val video = TableInfo("videoPlay", videoColumns, HashSet(), HashSet())
        val existingVideo = TableInfo.read(db, "videoPlay")
        if (video != existingVideo) {
            // Validation stops at the first mismatch, so a wrong videoPlay table hides any problem
            // in sort; the message carries both the expected shape and the shape found.
            return RoomOpenHelper.ValidationResult(false, "videoPlay.\n Expected:\n$video\n Found:\n$existingVideo")
        }
        val sortColumns = HashMap<String, TableInfo.Column>()
        // guid and userGuid take key positions 1 and 2 in the order of PRIMARY KEY(`guid`,
        // `userGuid`); every sort column is marked not null, matching the NOT NULL in CREATE_SORT.
        sortColumns["guid"] = TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        sortColumns["userGuid"] = TableInfo.Column("userGuid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY)
        for (name in listOf("sortType", "sortBy", "watchStatus", "viewType")) {
            sortColumns[name] = TableInfo.Column(name, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        }
        val sort = TableInfo("sort", sortColumns, HashSet(), HashSet())
        val existingSort = TableInfo.read(db, "sort")
        if (sort != existingSort) {
            return RoomOpenHelper.ValidationResult(false, "sort.\n Expected:\n$sort\n Found:\n$existingSort")
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    companion object {
        /**
         * createAllTables writes this value into room_master_table.
         */
        const val IDENTITY_HASH = "bec7908d252e9931c8cbfaf4a5bd37d5"

        private const val CREATE_VIDEO_PLAY = "CREATE TABLE IF NOT EXISTS `videoPlay` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "`guid` TEXT, `type` TEXT, `title` TEXT, `parentGuid` TEXT, `parentTitle` TEXT, `speed` REAL, " +
            "`aspectRatio` INTEGER, `subtitleOffset` INTEGER, `subtitlePosition` INTEGER, `subtitleSize` INTEGER, " +
            "`autoNext` INTEGER, `decoder` INTEGER)"

        private const val CREATE_SORT = "CREATE TABLE IF NOT EXISTS `sort` (`guid` TEXT NOT NULL, `userGuid` TEXT NOT NULL, " +
            "`sortType` TEXT NOT NULL, `sortBy` TEXT NOT NULL, `watchStatus` TEXT NOT NULL, `viewType` TEXT NOT NULL, " +
            "PRIMARY KEY(`guid`, `userGuid`))"
    }
}
