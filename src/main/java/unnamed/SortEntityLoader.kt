/*
 * Loads the saved sort and view settings for one guid and the current user from the local
 * "video.db" database, and falls back to built-in defaults when none are stored. observeTitle
 * builds a database object and runs one parameterised query through the sort DAO's database. It
 * maps the first row to a SortEntity and closes the cursor and the statement before it chooses the
 * result.
 */
package unnamed

import android.database.Cursor

import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.tv.db.DbDataBase
import com.lorviro.tv.db.entity.SortEntity

/**
 * ascending only picks the fallback order; a stored row is returned unchanged whatever this value
 * is.
 */
class SortEntityLoader(private val owner: DatabaseHolder, private val sortGuid: String?, private val ascending: Boolean) {
    fun observeTitle(): Any {
        val builder = RoundedViewHelper.databaseBuilder(owner.instance, 
            DbDataBase::class.java, 
            "video.db"
        )
        // configure() must run before build(), and a new database object is built on every call.
        builder.configure()
        val dbDataBase = builder.build() as DbDataBase
        
        val sortDao = dbDataBase.sortDao()
        // A null sortGuid or a missing user is bound as an empty string, so the query then matches
        // only rows saved with that value.
        val guid = sortGuid ?: ""
        val userInfo: UserInfoModel? = AppState2.getInstance().getUserInfo()
        val userGuid = userInfo?.guid ?: ""
        
        val database = sortDao.database
        // The statement has two placeholders, and they are bound by 1-based position in the order
        // guid, then userGuid.
        val query = QueryStatement.acquire(2, "SELECT * FROM sort WHERE guid = ? AND userGuid = ?")
        query.bindString(1, guid)
        query.bindString(2, userGuid)
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = DbUtils.query(database, query)
        val stored: SortEntity? = try {
            // Column indexes are looked up before the cursor moves, so a missing column throws
            // even when no row matches; the finally block still closes the cursor and releases the
            // statement.
            val guidIndex = CursorUtils.getColumnIndexOrThrow(cursor, "guid")
            val userGuidIndex = CursorUtils.getColumnIndexOrThrow(cursor, "userGuid")
            val sortTypeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "sortType")
            val sortByIndex = CursorUtils.getColumnIndexOrThrow(cursor, "sortBy")
            val watchStatusIndex = CursorUtils.getColumnIndexOrThrow(cursor, "watchStatus")
            val viewTypeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "viewType")
            // Only the first row is read, and SQL NULL columns stay null in the entity.
            if (cursor.moveToFirst()) {
                SortEntity(
                    if (cursor.isNull(guidIndex)) null else cursor.getString(guidIndex),
                    if (cursor.isNull(userGuidIndex)) null else cursor.getString(userGuidIndex),
                    if (cursor.isNull(sortTypeIndex)) null else cursor.getString(sortTypeIndex),
                    if (cursor.isNull(sortByIndex)) null else cursor.getString(sortByIndex),
                    if (cursor.isNull(watchStatusIndex)) null else cursor.getString(watchStatusIndex),
                    if (cursor.isNull(viewTypeIndex)) null else cursor.getString(viewTypeIndex)
                )
            } else {
                null
            }
        } finally {
            cursor.close()
            query.release()
            dbDataBase.close()
        }

        // Example: with no stored row and ascending = false, the result sorts DESC by create_time
        // with the vertical_poster view.
        return if (stored == null) {
            if (ascending) {
                SortEntity(
                    sortType = "ASC", 
                    sortBy = "sort_title", 
                    viewType = "vertical_poster"
                )
            } else {
                SortEntity(
                    sortType = "DESC", 
                    sortBy = "create_time", 
                    viewType = "vertical_poster"
                )
            }
        } else {
            stored
        }
    }
}

// R8 names: the owner is the sort repository (its context opens the database), the builder is set up
// as SortDatabase sets up "video.db", and the Room query helpers are androidx.room's.
typealias DatabaseHolder = SortRepository
private val SortRepository.instance get() = context
private fun DbDataBase.sortDao() = getSortDao()
private val SortDaoImpl.database get() = __db
private object QueryStatement {
    fun acquire(argCount: Int, sql: String) = androidx.room.RoomSQLiteQuery.acquire(sql, argCount)
}
private object DbUtils {
    fun query(db: androidx.room.RoomDatabase, query: androidx.sqlite.db.SupportSQLiteQuery) = androidx.room.util.query(db, query, false, null)
}
private object CursorUtils {
    fun getColumnIndexOrThrow(cursor: Cursor, name: String) = androidx.room.util.getColumnIndexOrThrow(cursor, name)
}
/** A stored row's SQL NULL columns read as the entity's empty values. */
private fun SortEntity(guid: String?, userGuid: String?, sortType: String?, sortBy: String?, watchStatus: String?, viewType: String?) =
    SortEntity(guid.orEmpty(), userGuid.orEmpty(), sortType.orEmpty(), sortBy.orEmpty(), watchStatus.orEmpty(), viewType ?: "vertical_poster")
