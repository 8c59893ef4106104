/*
 * Inserts or updates a VideoPlayEntity by building the "video.db" database through the configured
 * builder on every call, then returning the DAO's result: a Long for insert, an Int for update.
 */
package unnamed

import com.lorviro.tv.db.DbDataBase
import com.lorviro.tv.db.entity.VideoPlayEntity

/** The repository holding the app context the player settings store opens with. */
private typealias VideoPlayRepository = PlayRepository

suspend fun VideoPlayRepository.insertVideoPlayEntity(entity: VideoPlayEntity): Long {
    val builder = DatabaseBuilders.databaseBuilder(context, DbDataBase::class.java, "video.db")
    builder.configure()
    val db = builder.build() as DbDataBase
    try {
        return db.videoPlayDao().insert(entity)
    } finally {
        db.close()
    }
}

suspend fun VideoPlayRepository.updateVideoPlayEntity(entity: VideoPlayEntity): Int {
    val builder = DatabaseBuilders.databaseBuilder(context, DbDataBase::class.java, "video.db")
    builder.configure()
    val db = builder.build() as DbDataBase
    try {
        return db.videoPlayDao().update(entity)
    } finally {
        db.close()
    }
}
