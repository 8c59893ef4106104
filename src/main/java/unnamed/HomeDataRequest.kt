package unnamed

import kotlin.coroutines.Continuation

/** Request of the home screen's media libraries (`GET /v/api/v1/mediadb/list`). */
class HomeDataRequest(private val completion: Continuation<Any?>?) : suspend () -> Any? {
    override suspend fun invoke(): Any? = NetworkHolder.api.listMediaAlbums()
}
