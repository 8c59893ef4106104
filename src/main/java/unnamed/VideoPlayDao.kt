/*
 * Data access for video play entities, where each write runs its adapter inside its own database
 * transaction. Every method asserts it is not inside a suspending transaction and begins a
 * transaction. It marks the transaction successful only after the adapter returns and ends it in
 * finally, so an exception from the adapter rolls the write back and propagates to the caller.
 * Inserts return the ids given by the insert adapter, while delete and update return the Int that
 * their adapter reports.
 */
package unnamed

import com.lorviro.player.widget.db.base.BaseDao
import com.lorviro.tv.db.DbDataBase_Impl
import com.lorviro.tv.db.entity.VideoPlayEntity

class VideoPlayDao(val database: DbDataBase_Impl) : BaseDao<VideoPlayEntity>() {
    internal val insertAdapter = SortInsertAdapter(database, 2)

    internal val deleteAdapter = LogEntryDeleter(database, 4)

    internal val updateAdapter = LogEntryDeleter(database, 5)

    override fun insert(value: VideoPlayEntity): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val resultColumnValue: Long = insertAdapter.insertAndReturnId(value)
            database.setTransactionSuccessful()
            return resultColumnValue
        } finally {
            database.endTransaction()
        }
    }

    override fun delete(value: VideoPlayEntity): Int {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val tmpResult: Int = deleteAdapter.handle(value)
            database.setTransactionSuccessful()
            return tmpResult
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Null entries are dropped before inserting, so the returned array holds one id per non-null
     * value and may be shorter than the arguments.
     */
    override fun insert(vararg values: VideoPlayEntity?): LongArray {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val resultColumnValue: LongArray = insertAdapter.insertAndReturnIdsArray(values.filterNotNull())
            database.setTransactionSuccessful()
            return resultColumnValue
        } finally {
            database.endTransaction()
        }
    }

    override fun insert(values: List<VideoPlayEntity>): List<Long> {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val resultColumnValue: List<Long> = insertAdapter.insertAndReturnIdsList(values)
            database.setTransactionSuccessful()
            return resultColumnValue
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Nulls are filtered here too; when no values are non-null, the adapter receives an empty
     * list.
     */
    override fun update(vararg values: VideoPlayEntity?): Int {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val tmpResult: Int = updateAdapter.handleMultiple(values.filterNotNull())
            database.setTransactionSuccessful()
            return tmpResult
        } finally {
            database.endTransaction()
        }
    }
}
