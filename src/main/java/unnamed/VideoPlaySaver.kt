/*
 * Writes one play-record entity to the Room database as the body of a suspend block. invoke makes
 * a fresh copy through create, then runs invokeSuspend, which opens the database, inserts or
 * updates, and closes it.
 */
package unnamed

import androidx.room.Room
import com.lorviro.tv.db.DbDataBase
import com.lorviro.tv.db.entity.VideoPlayEntity
import kotlin.coroutines.Continuation

// mode 0 inserts the entity, any other mode updates it
class VideoPlaySaver(val host: PlayRepository, val entity: VideoPlayEntity, continuation: Continuation<Any?>?, val mode: Int)
    : SuspendBlock(2, continuation), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> {
        // Any nonzero mode becomes 1, which still means update.
        return VideoPlaySaver(host, entity, completion, if (mode == 0) 0 else 1)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<Any?>?) as VideoPlaySaver).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(`$result`: Any?): Any? {
        ConfigStoreProvider.throwOnFailure(`$result`)
        val ctx = host.context
        val builder = Room.databaseBuilder(
            ctx,
            DbDataBase::class.java,
            "video.db"
        )
        // A schema version with no migration makes Room drop and recreate the tables, losing
        // stored records.
        builder.fallbackToDestructiveMigration()
        val db = builder.build() as DbDataBase
        // finally closes the database even when the DAO throws; the DAO's return value is passed
        // back as the block's result.
        try {
            return if (mode == 0) {
                db.getVideoPlayDao().insert(entity)
            } else {
                db.getVideoPlayDao().update(entity)
            }
        } finally {
            db.close()
        }
    }
}
