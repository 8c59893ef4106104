/*
 * Runs inserts, deletes and updates of SortEntity rows through three adapters built on the given
 * database, wrapping each call in its own transaction. Every method first asserts it is not inside
 * a suspending transaction, then begins a transaction, runs its adapter, marks the transaction
 * successful and ends it in a finally block. As a result, an exception from an adapter skips the
 * success mark and the transaction ends without committing.
 */
package unnamed

import com.lorviro.player.widget.db.base.BaseDao
import com.lorviro.tv.db.DbDataBase_Impl
import com.lorviro.tv.db.entity.SortEntity

class SortDaoImpl(
    @JvmField val __db: DbDataBase_Impl
) : BaseDao<SortEntity>() {
    @JvmField
    val __insertAdapterOfSortEntity: SortInsertAdapter = SortInsertAdapter(__db, 1)

    @JvmField
    val __deleteAdapterOfSortEntity: LogEntryDeleter = LogEntryDeleter(__db, 2)

    @JvmField
    val __updateAdapterOfSortEntity: LogEntryDeleter = LogEntryDeleter(__db, 3)

    /**
     * Null entries are dropped first: inserting (a, null, b) writes two rows and returns an array
     * of two ids.
     */
    override fun insert(vararg `value`: SortEntity?): LongArray {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result = __insertAdapterOfSortEntity.insertAndReturnIdsArray(`value`.filterNotNull())
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    override fun insert(`value`: List<SortEntity>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result = __insertAdapterOfSortEntity.insertAndReturnIdsList(`value`)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    override fun insert(`value`: SortEntity): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result = __insertAdapterOfSortEntity.insertAndReturnId(`value`)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns the count the delete adapter reports for this one entity.
     */
    override fun delete(`value`: SortEntity): Int {
        var _result: Int
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            _result = __deleteAdapterOfSortEntity.handle(`value`)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Nulls are dropped before the update, and the result is the count the adapter reports for the
     * remaining entities.
     */
    override fun update(vararg `value`: SortEntity?): Int {
        var _result: Int
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            _result = __updateAdapterOfSortEntity.handleMultiple(`value`.filterNotNull())
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }
}
