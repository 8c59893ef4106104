/*
 * The first commit's versions of members of VideoPlaySaver that the build does not hold as they
 * were (invokeSuspend), kept out of the build (see the README): the built VideoPlaySaver has its
 * own invokeSuspend; they need names that exist nowhere here, or that the tree's classes lack or
 * hide: object Zd0 , Ve0. It keeps the class's first-commit name.
 */
package unnamed

import com.lorviro.tv.db.DbDataBase
import com.lorviro.tv.db.entity.VideoPlayEntity
import kotlin.coroutines.Continuation

class VideoPlaySaver(val host: PlayRepository, val entity: VideoPlayEntity, continuation: Continuation<Any?>?, val mode: Int)
    : SuspendBlock(2, continuation), Function2<Any?, Any?, Any?> {
    override fun invokeSuspend(`$result`: Any?): Any? {
        Zd0.X(`$result`)
        val ctx = host.context
        // A database builder is made on every run, and the result of insert or update is what this
        // returns.
        val builder = Ve0.o(
            ctx,
            DbDataBase::class.java,
            "video.db"
        )
        builder.b()
        val db = builder.a() as DbDataBase
        return if (mode == 0) {
            db.getVideoPlayDao().insert(entity)
        } else {
            db.getVideoPlayDao().update(entity)
        }
    }
}
