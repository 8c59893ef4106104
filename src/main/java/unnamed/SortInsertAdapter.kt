/*
 * Writes rows of the app's Room database: the adapter picks its INSERT OR REPLACE statement by
 * type, while bind picks the columns by the entity's class, through shared binders that fill
 * consecutive 1-based indices. Type 1 pairs with SortEntity and any other type with
 * VideoPlayEntity.
 */
package unnamed

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lorviro.tv.db.entity.SortEntity
import com.lorviro.tv.db.entity.VideoPlayEntity

/** Inserts (or replaces) rows of the app database: type 1 the `sort` table, 2 the `videoPlay` table. */
class SortInsertAdapter(database: RoomDatabase, private val type: Int) : EntityInsertionAdapter<Any>(database) {
    /**
     * Any type other than 1 gives the videoPlay statement.
     */
    override fun createQuery(): String = if (type == 1) {
        "INSERT OR REPLACE INTO `sort` (`guid`,`userGuid`,`sortType`,`sortBy`,`watchStatus`,`viewType`) VALUES (?,?,?,?,?,?)"
    } else {
        "INSERT OR REPLACE INTO `videoPlay` (`id`,`guid`,`type`,`title`,`parentGuid`,`parentTitle`,`speed`," +
            "`aspectRatio`,`subtitleOffset`,`subtitlePosition`,`subtitleSize`,`autoNext`,`decoder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        // An entity of any other class binds no columns, leaving the placeholders unbound.
        when (entity) {
            is SortEntity -> AppDbColumns.bindSort(statement, entity, 1)
            is VideoPlayEntity -> AppDbColumns.bindVideoPlay(statement, entity, 1)
        }
    }
}

/** Column binding shared by the app database's adapters. */
internal object AppDbColumns {
    /** Binds the six sort columns from [start]; returns the next index. */
    fun bindSort(s: SupportSQLiteStatement, e: SortEntity, start: Int): Int {
        // Unlike bindVideoPlay, these six strings get no NULL handling.
        s.bindString(start, e.guid)
        s.bindString(start + 1, e.userGuid)
        s.bindString(start + 2, e.sortType)
        s.bindString(start + 3, e.sortBy)
        s.bindString(start + 4, e.watchStatus)
        s.bindString(start + 5, e.viewType)
        // From start 1 this returns 7.
        return start + 6
    }

    /** Binds the thirteen videoPlay columns from [start]; returns the next index. */
    fun bindVideoPlay(s: SupportSQLiteStatement, e: VideoPlayEntity, start: Int): Int {
        var i = start
        bindLong(s, i++, e.id?.toLong())
        bindText(s, i++, e.guid)
        bindText(s, i++, e.type)
        bindText(s, i++, e.title)
        bindText(s, i++, e.parentGuid)
        bindText(s, i++, e.parentTitle)
        // speed is written as a REAL; the other numbers are written as INTEGER through toLong.
        if (e.speed == null) s.bindNull(i++) else s.bindDouble(i++, e.speed!!.toDouble())
        bindLong(s, i++, e.aspectRatio?.toLong())
        bindLong(s, i++, e.subtitleOffset?.toLong())
        bindLong(s, i++, e.subtitlePosition?.toLong())
        bindLong(s, i++, e.subtitleSize?.toLong())
        bindLong(s, i++, e.autoNext?.toLong())
        bindLong(s, i++, e.decoder?.toLong())
        // From start 1 the thirteen columns fill indices 1 to 13, and 14 is returned.
        return i
    }

    fun bindText(s: SupportSQLiteStatement, index: Int, value: String?) {
        if (value == null) s.bindNull(index) else s.bindString(index, value)
    }

    fun bindLong(s: SupportSQLiteStatement, index: Int, value: Long?) {
        if (value == null) s.bindNull(index) else s.bindLong(index, value)
    }
}
