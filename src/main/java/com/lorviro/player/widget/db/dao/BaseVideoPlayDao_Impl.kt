/*
 * Data access implementation for the baseVideoPlay table. Three prepared-statement adapters are
 * built once in init and kept for the object's life; they turn an entity into bound SQL for
 * insert, delete and update. The two guid queries bind a pooled statement and map cursor rows back
 * to entities. Every write method runs inside one database transaction that commits only if the
 * adapter call returns. Every read closes its cursor and releases its statement in finally. All
 * public methods assert they are not inside a suspending transaction, so they are meant for
 * blocking callers.
 */
package com.lorviro.player.widget.db.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import com.lorviro.player.widget.db.entity.BaseVideoPlayEntity
import java.util.Collections
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class BaseVideoPlayDao_Impl(
        private val __db: RoomDatabase
) : BaseVideoPlayDao() {
    private val __insertionAdapterOfBaseVideoPlayEntity: EntityInsertionAdapter<BaseVideoPlayEntity>

    private val __deletionAdapterOfBaseVideoPlayEntity: EntityDeletionOrUpdateAdapter<BaseVideoPlayEntity>

    private val __updateAdapterOfBaseVideoPlayEntity: EntityDeletionOrUpdateAdapter<BaseVideoPlayEntity>

    init {
        this.__insertionAdapterOfBaseVideoPlayEntity = object : EntityInsertionAdapter<BaseVideoPlayEntity>(__db) {
            // OR REPLACE means a row whose id already exists is deleted and rewritten rather than
            // rejected, so inserting an entity with id 5 overwrites row 5.
            override fun createQuery(): String = "INSERT OR REPLACE INTO `baseVideoPlay` (`id`,`guid`,`name`) VALUES (?,?,?)"

            override fun bind(statement: SupportSQLiteStatement, entity: BaseVideoPlayEntity) {
                // A null id is bound as NULL, which SQLite turns into a newly generated rowid for
                // the integer primary key, matching autoGenerate on the entity.
                if (entity.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, entity.id!!.toLong())
                }

                if (entity.guid == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.guid!!)
                }

                if (entity.name == null){
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.name!!)
                }

            }
        }
        this.__deletionAdapterOfBaseVideoPlayEntity = object : EntityDeletionOrUpdateAdapter<BaseVideoPlayEntity>(__db) {
            // Deletion keys on id only; a null id binds NULL, and id = NULL matches no row, so
            // handle reports 0.
            override fun createQuery(): String = "DELETE FROM `baseVideoPlay` WHERE `id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: BaseVideoPlayEntity) {
                if (entity.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, entity.id!!.toLong())
                }
            }
        }
        this.__updateAdapterOfBaseVideoPlayEntity = object : EntityDeletionOrUpdateAdapter<BaseVideoPlayEntity>(__db) {
            // Parameters 1 to 3 are the new values and 4 is the WHERE key. Both come from the same
            // id, so the key itself never changes through this statement. OR ABORT undoes just
            // this statement on a constraint failure and raises an error.
            override fun createQuery(): String = "UPDATE OR ABORT `baseVideoPlay` SET `id` = ?,`guid` = ?,`name` = ? WHERE `id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: BaseVideoPlayEntity) {
                if (entity.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, entity.id!!.toLong())
                }

                if (entity.guid == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.guid!!)
                }

                if (entity.name == null) {
                    statement.bindNull(3)
                }else{
                    statement.bindString(3, entity.name!!)
                }

                // The same id is bound again for the WHERE clause; a null id matches nothing, so
                // the update count is 0.
                if (entity.id == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, entity.id!!.toLong())
                }
            }
        }
    }


    override fun insert(entity: BaseVideoPlayEntity): Long {
        // Throws if the caller is inside a suspending Room transaction, since this method opens
        // and closes its own blocking transaction.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // Returns the SQLite rowid of the inserted or replacing row, which for this integer
            // primary key equals the id.
            val _result = __insertionAdapterOfBaseVideoPlayEntity.insertAndReturnId(entity)
            // Marked successful only after the insert returns; if it throws, endTransaction in
            // finally rolls the transaction back.
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    override fun insert(vararg entities: BaseVideoPlayEntity?): LongArray {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // Ids come back in argument order, one per entity. All rows are written in one
            // transaction, so a failure on any entity rolls back the others.
            val _result = __insertionAdapterOfBaseVideoPlayEntity.insertAndReturnIdsArray(entities as Array<out BaseVideoPlayEntity>)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    override fun insert(list: List<BaseVideoPlayEntity>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // Same as the array form, but the ids are returned as a list in the list's order.
            val _result = __insertionAdapterOfBaseVideoPlayEntity.insertAndReturnIdsList(list)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    override fun delete(entity: BaseVideoPlayEntity): Int {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // Returns the number of rows removed, 0 when no row has this id.
            val _result = __deletionAdapterOfBaseVideoPlayEntity.handle(entity)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    override fun update(vararg entities: BaseVideoPlayEntity?): Int {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // handleMultiple runs the update once per entity and sums the changed-row counts; an
            // entity whose id has no row adds 0.
            val _result = __updateAdapterOfBaseVideoPlayEntity.handleMultiple(entities as Array<out BaseVideoPlayEntity>)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    override fun getVideoByGuid(guid: String?): BaseVideoPlayEntity? {
        // NULL never equals anything in SQL, so a null guid returns null rather than the rows
        // whose guid is null.
        val sql = "SELECT * FROM baseVideoPlay WHERE guid = ? "
        // The statement is taken from Room's pool and must be handed back, which the finally block
        // does.
        val stmt = RoomSQLiteQuery.acquire(sql, 1)
        val _argIndex = 1
        if (guid == null) {
            stmt.bindNull(_argIndex)
        }else{
            stmt.bindString(_argIndex, guid)
        }

        __db.assertNotSuspendingTransaction()
        // Runs outside any explicit transaction; the false flag asks Room not to copy the cursor
        // into memory.
        val cursor: Cursor = query(__db, stmt, false, null)
        try {
            // Column positions are looked up by name once, so SELECT * works regardless of column
            // order, and a missing column throws before any row is read.
            val _columnIndexOfId = getColumnIndexOrThrow(cursor, "id")
            val _columnIndexOfGuid = getColumnIndexOrThrow(cursor, "guid")
            val _columnIndexOfName = getColumnIndexOrThrow(cursor, "name")

            var _result: BaseVideoPlayEntity? = null
            // Only the first matching row is mapped. Further rows with the same guid are ignored,
            // and no match leaves the result null.
            if (cursor.moveToFirst()) {

                val _tmpId: Int?

                if (cursor.isNull(_columnIndexOfId)) {
                    // isNull is checked first so a NULL column becomes a Kotlin null instead of a
                    // number read from it.
                    _tmpId = null
                }else{
                    _tmpId = cursor.getInt(_columnIndexOfId)
                }
                val _tmpGuid: String?
                if (cursor.isNull(_columnIndexOfGuid)){
                    _tmpGuid = null
                }else{
                    _tmpGuid = cursor.getString(_columnIndexOfGuid)
                }
                val _tmpName: String?
                if (cursor.isNull(_columnIndexOfName)){
                     _tmpName = null
                }else{
                    _tmpName = cursor.getString(_columnIndexOfName)
                }

                _result =  BaseVideoPlayEntity(_tmpId, _tmpGuid, _tmpName)
            }

            return _result
        } finally {
            // The cursor is closed before the statement goes back to the pool, on both success and
            // exception.
            cursor.close()
            stmt.release()
        }
    }

    override fun getByGuidDataList(guid: String?): List<BaseVideoPlayEntity?> {
        val sql = "SELECT * FROM baseVideoPlay WHERE guid = ? "
        val stmt = RoomSQLiteQuery.acquire(sql, 1)
        val _argIndex = 1
        if (guid == null) {
            stmt.bindNull(_argIndex)
        }else{
            stmt.bindString(_argIndex, guid)
        }

        __db.assertNotSuspendingTransaction()
        val cursor: Cursor = query(__db, stmt, false, null)
        try {
            val _columnIndexOfId = getColumnIndexOrThrow(cursor, "id")
            val _columnIndexOfGuid = getColumnIndexOrThrow(cursor, "guid")
            val _columnIndexOfName = getColumnIndexOrThrow(cursor, "name")

            // Capacity is presized to the row count so the list does not grow while filling.
            val _result: MutableList<BaseVideoPlayEntity?> = ArrayList<BaseVideoPlayEntity?>(cursor.count)
            // Every matching row is mapped, in cursor order. No match gives an empty list, and a
            // null guid matches nothing.
            while (cursor.moveToNext()) {
                val _item: BaseVideoPlayEntity?

                val _tmpId: Int?

                if (cursor.isNull(_columnIndexOfId)) {
                    _tmpId = null
                }else{
                    _tmpId = cursor.getInt(_columnIndexOfId)
                }
                val _tmpGuid: String?
                if (cursor.isNull(_columnIndexOfGuid)){
                    _tmpGuid = null
                }else{
                    _tmpGuid = cursor.getString(_columnIndexOfGuid)
                }
                val _tmpName: String?
                if (cursor.isNull(_columnIndexOfName)){
                    _tmpName = null
                }else{
                    _tmpName = cursor.getString(_columnIndexOfName)
                }

                _item =  BaseVideoPlayEntity(_tmpId, _tmpGuid, _tmpName)
                _result.add(_item)
            }

            return _result
        } finally {
            cursor.close()
            stmt.release()
        }
    }

    companion object {
        /**
         * Reports that this DAO needs no type converters; all three columns map directly to SQLite
         * integer and text types.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = Collections.emptyList()
    }
}
