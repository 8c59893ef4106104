/*
 * Reads one stored playback-settings row from the "video.db" Room database. invoke opens a fresh
 * database, picks a query by whether a parent guid is present, and reads it through readVideoPlay,
 * closing the database in all cases. readVideoPlay maps the first row to a VideoPlayEntity and
 * returns the pooled query. The result is null when nothing matches.
 */
package unnamed

import android.database.Cursor
import com.lorviro.tv.db.DbDataBase
import com.lorviro.tv.db.entity.VideoPlayEntity
import kotlinx.coroutines.CoroutineScope
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

private typealias SqlQuery = RoomSQLiteQuery

/** Takes a pooled query for [sql] with [count] arguments (Room's acquire, its arguments the other way round). */
private fun RoomSQLiteQuery.Companion.acquire(count: Int, sql: String): RoomSQLiteQuery = acquire(sql, count)

/**
 * Exposes the DAO's RoomDatabase so readVideoPlay can run the raw query on it.
 */
private val VideoPlayDao.db: RoomDatabase get() = database

/**
 * Runs the query without a cancellation signal and returns an open cursor, which the caller must
 * close.
 */
private fun queryCursor(db: RoomDatabase, query: RoomSQLiteQuery): Cursor = db.query(query, null)

/** Loads the stored playback settings by guid, or by parent guid or guid when a parent guid is given. */
class VideoPlayQuery(
    val parentGuid: String?,
    val source: PlayRepository,
    val guid: String?
) : suspend (CoroutineScope) -> VideoPlayEntity? {
    override suspend fun invoke(scope: CoroutineScope): VideoPlayEntity? {
        val builder = AppContainer.databaseBuilder(source.context, DbDataBase::class.java, "video.db")
        // When a migration is missing, Room drops and recreates the tables instead of failing to
        // open, and the stored settings are lost.
        builder.fallbackToDestructiveMigration()
        val database = builder.build() as DbDataBase
        val dao = database.videoPlayDao()
        // Without a parent guid, only the guid is matched. A null guid is bound as an empty
        // string, so only rows whose guid is empty match.
        val query = try { if (parentGuid.isNullOrEmpty()) {
            val sql = SqlQuery.acquire(1, "SELECT * FROM videoPlay WHERE guid = ? ")
            sql.bindString(1, guid ?: "")
            readVideoPlay(dao, sql)
        } else {
            // With a parent guid, any row matching either id qualifies, and only the first row the
            // cursor returns is read.
            val sql = SqlQuery.acquire(2, "SELECT * FROM videoPlay WHERE  parentGuid = ? OR guid = ?")
            sql.bindString(1, parentGuid)
            sql.bindString(2, guid ?: "")
            readVideoPlay(dao, sql)
        } } finally {
            // Because the close is in a finally block, the database opened by each call is closed
            // even when reading throws.
            database.close()
        }
        return query
    }

    private fun readVideoPlay(dao: VideoPlayDao, query: SqlQuery): VideoPlayEntity? {
        val db = dao.db
        // Room checks that this blocking read is not made inside a suspending transaction.
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = queryCursor(db, query)
        try {
            // Column positions are looked up by name once, before the cursor moves to the first
            // row.
            val idIndex = CommonUtils.getColumnIndexOrThrow(cursor, "id")
            val guidIndex = CommonUtils.getColumnIndexOrThrow(cursor, "guid")
            val typeIndex = CommonUtils.getColumnIndexOrThrow(cursor, "type")
            val titleIndex = CommonUtils.getColumnIndexOrThrow(cursor, "title")
            val parentGuidIndex = CommonUtils.getColumnIndexOrThrow(cursor, "parentGuid")
            val parentTitleIndex = CommonUtils.getColumnIndexOrThrow(cursor, "parentTitle")
            val speedIndex = CommonUtils.getColumnIndexOrThrow(cursor, "speed")
            val aspectRatioIndex = CommonUtils.getColumnIndexOrThrow(cursor, "aspectRatio")
            val subtitleOffsetIndex = CommonUtils.getColumnIndexOrThrow(cursor, "subtitleOffset")
            val subtitlePositionIndex = CommonUtils.getColumnIndexOrThrow(cursor, "subtitlePosition")
            val subtitleSizeIndex = CommonUtils.getColumnIndexOrThrow(cursor, "subtitleSize")
            val autoNextIndex = CommonUtils.getColumnIndexOrThrow(cursor, "autoNext")
            val decoderIndex = CommonUtils.getColumnIndexOrThrow(cursor, "decoder")
            return if (cursor.moveToFirst()) {
                // Arguments are positional and must follow VideoPlayEntity's constructor order.
                // Each one is null-checked, so a SQL NULL becomes null rather than a default
                // number.
                VideoPlayEntity(
                    if (cursor.isNull(idIndex)) null else cursor.getInt(idIndex),
                    if (cursor.isNull(guidIndex)) null else cursor.getString(guidIndex),
                    if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex),
                    if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex),
                    if (cursor.isNull(parentGuidIndex)) null else cursor.getString(parentGuidIndex),
                    if (cursor.isNull(parentTitleIndex)) null else cursor.getString(parentTitleIndex),
                    if (cursor.isNull(speedIndex)) null else cursor.getFloat(speedIndex),
                    if (cursor.isNull(aspectRatioIndex)) null else cursor.getInt(aspectRatioIndex),
                    if (cursor.isNull(subtitleOffsetIndex)) null else cursor.getInt(subtitleOffsetIndex),
                    if (cursor.isNull(subtitlePositionIndex)) null else cursor.getInt(subtitlePositionIndex),
                    if (cursor.isNull(subtitleSizeIndex)) null else cursor.getInt(subtitleSizeIndex),
                    if (cursor.isNull(autoNextIndex)) null else cursor.getInt(autoNextIndex),
                    if (cursor.isNull(decoderIndex)) null else cursor.getInt(decoderIndex)
                )
            } else {
                null
            }
        } finally {
            cursor.close()
            // The cursor is closed and the query returned to the pool even when mapping throws, so
            // the query object must not be used afterwards.
            query.release()
        }
    }
}
