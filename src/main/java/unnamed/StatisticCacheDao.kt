/*
 * Keeps statistics batches in the statisticCache table, keyed by timeIndex. insert and delete each
 * run one adapter call inside their own transaction and return the new row id or the deleted row
 * count. getAll reads every row, ordered by timeIndex, into entities, and queryAll returns the
 * same list. None of these methods may be called from inside a suspending transaction.
 */
package unnamed

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

import androidx.sqlite.db.SupportSQLiteStatement

/** Statistics batches kept in statistic_cache.db until they are uploaded. */
class StatisticCacheDao(@JvmField val database: RoomDatabase) {

    @JvmField
    val insertionAdapter = object : EntityInsertionAdapter<StatisticCacheEntity>(database) {
        // With INSERT OR REPLACE, a batch whose timeIndex is already stored overwrites that row
        // instead of failing.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `statisticCache` (`timeIndex`,`dataJson`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: StatisticCacheEntity) {
            statement.bindLong(1, entity.timeIndex)
            AppDbColumns.bindText(statement, 2, entity.dataJson)
        }
    }

    @JvmField
    val deletionAdapter = object : EntityDeletionOrUpdateAdapter<StatisticCacheEntity>(database) {
        // Rows are matched by timeIndex alone, so the entity's dataJson plays no part in the
        // delete.
        override fun createQuery(): String = "DELETE FROM `statisticCache` WHERE `timeIndex` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: StatisticCacheEntity) {
            statement.bindLong(1, entity.timeIndex)
        }
    }

    fun insert(entity: StatisticCacheEntity): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val id = insertionAdapter.insertAndReturnId(entity)
            database.setTransactionSuccessful()
            return id
        } finally {
            // The insert is committed only if setTransactionSuccessful ran, so an exception from
            // the adapter rolls it back.
            database.endTransaction()
        }
    }

    fun delete(entity: StatisticCacheEntity): Int {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // This is the number of rows removed, which is 0 when no row has that timeIndex.
            val count = deletionAdapter.handle(entity)
            database.setTransactionSuccessful()
            return count
        } finally {
            database.endTransaction()
        }
    }

    /** Every stored batch, oldest first. */
    fun getAll(): List<StatisticCacheEntity> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `statisticCache` ORDER BY `timeIndex`", 0)
        database.assertNotSuspendingTransaction()
        val cursor = database.query(query, null)
        try {
            val timeColumn = cursor.getColumnIndexOrThrow("timeIndex")
            val jsonColumn = cursor.getColumnIndexOrThrow("dataJson")
            val result = ArrayList<StatisticCacheEntity>(cursor.count)
            // A NULL dataJson column becomes a null field on the entity.
            while (cursor.moveToNext()) {
                result.add(
                    StatisticCacheEntity(
                        cursor.getLong(timeColumn),
                        if (cursor.isNull(jsonColumn)) null else cursor.getString(jsonColumn)
                    )
                )
            }
            return result
        } finally {
            // The cursor is closed and the pooled query is released even when a column lookup
            // throws.
            cursor.close()
            query.release()
        }
    }

    fun queryAll(): List<StatisticCacheEntity> = getAll()
}
