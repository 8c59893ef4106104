/*
 * Gives Room's delete/update adapter its SQL text and argument binding, both picked by type.
 * createQuery and bind must agree on placeholder order, so bind fills the SET columns first and
 * the WHERE key after them.
 */
package unnamed

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lorviro.tv.db.entity.SortEntity
import com.lorviro.tv.db.entity.VideoPlayEntity

/**
 * Deletes or updates rows of the app database, by [type]: 2 deletes from `sort`, 3 updates
 * `sort`, 4 deletes from `videoPlay`, 5 updates `videoPlay`. Rows are matched by primary key
 * (guid and user for sort, id for videoPlay).
 */
class LogEntryDeleter(database: RoomDatabase, private val type: Int) : EntityDeletionOrUpdateAdapter<Any>(database) {
    override fun createQuery(): String = when (type) {
        2 -> "DELETE FROM `sort` WHERE `guid` = ? AND `userGuid` = ?"
        // UPDATE OR ABORT makes a constraint conflict fail the statement instead of replacing the
        // row.
        3 -> "UPDATE OR ABORT `sort` SET `guid` = ?,`userGuid` = ?,`sortType` = ?,`sortBy` = ?,`watchStatus` = ?," +
            "`viewType` = ? WHERE `guid` = ? AND `userGuid` = ?"
        4 -> "DELETE FROM `videoPlay` WHERE `id` = ?"
        else -> "UPDATE OR ABORT `videoPlay` SET `id` = ?,`guid` = ?,`type` = ?,`title` = ?,`parentGuid` = ?," +
            "`parentTitle` = ?,`speed` = ?,`aspectRatio` = ?,`subtitleOffset` = ?,`subtitlePosition` = ?," +
            "`subtitleSize` = ?,`autoNext` = ?,`decoder` = ? WHERE `id` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when {
            type == 2 && entity is SortEntity -> {
                statement.bindString(1, entity.guid)
                statement.bindString(2, entity.userGuid)
            }
            type == 3 && entity is SortEntity -> {
                // The query has six SET placeholders, so guid and userGuid must land at 7 and 8.
                // This relies on bindSort returning the index after its last binding.
                val next = AppDbColumns.bindSort(statement, entity, 1)
                statement.bindString(next, entity.guid)
                statement.bindString(next + 1, entity.userGuid)
            }
            type == 4 && entity is VideoPlayEntity -> AppDbColumns.bindLong(statement, 1, entity.id?.toLong())
            // Types other than 2 to 4 with a VideoPlayEntity land here, matching createQuery's
            // else branch.
            entity is VideoPlayEntity -> {
                val next = AppDbColumns.bindVideoPlay(statement, entity, 1)
                // There are thirteen SET placeholders, so the id key must be bound at 14.
                AppDbColumns.bindLong(statement, next, entity.id?.toLong())
            }
        }
    }
}
