package unnamed

import com.lorviro.base.entity.play.StreamInfoModel
import com.lorviro.base.entity.play.StreamInfoWrapper
import com.lorviro.base.network.BaseResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Result callback of a server request (usable as success callback, one argument, or failure
 * callback, code and message). With a continuation it resumes the waiting coroutine: with the
 * whole response, with its data for the account-login form (built with the access token), and
 * with null when it reports a failure. Built with a result callback it hands it the data (the
 * genres list form, [type] 1, also caches it).
 */
class SuccessCallback private constructor(
    private val target: Any?,
    private val extra: Any?,
    private val type: Int,
    private val flag: Boolean,
) : (Any?) -> Any?, (Any?, Any?) -> Any? {

    constructor(target: Any?, type: Int) : this(target, null, type, false)

    /** Account login: resumes [continuation] with the response data. */
    constructor(continuation: Any?, accessToken: String?) : this(continuation, accessToken, -1, false)

    constructor(target: Any?, flag: Boolean, type: Int) : this(target, null, type, flag)

    constructor(key: String, callback: Any?, type: Int) : this(callback, key, type, false)

    constructor(scope: Any?, target: Any?, guid: String?, forceRefresh: Boolean) : this(target, guid, -2, forceRefresh)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(response: Any?): Any? {
        val data = (response as? BaseResponse<*>)?.data
        // The genres are cached also for a load that asks for no callback (the list screens' preload).
        if (type == 1 && extra is String && data != null) {
            KeyValueStore().putValue(com.lorviro.base.utils.GsonUtils.toJson(data), "genres_data_$extra")
        }
        when (target) {
            is Continuation<*> -> {
                val cont = target as Continuation<Any?>
                // The player's stream request (9) waits for the stream info in its wrapper.
                if (type == -1) cont.resume(data)
                else if (type == 9) cont.resume(StreamInfoWrapper(data as StreamInfoModel?))
                else cont.resume(response)
            }
            is Function1<*, *> -> (target as (Any?) -> Any?).invoke(data)
            // The classify list's page (1 favorites, 2 items); flag says the list starts over.
            is com.lorviro.tv.ui.main.viewmodel.MoviesListViewModel -> target.onPageLoaded(data, flag)
            else -> AppLogger.debug("SuccessCallback", "result $type for ${target?.javaClass?.simpleName}")
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(code: Any?, message: Any?): Any? {
        if (target is Continuation<*>) (target as Continuation<Any?>).resume(null)
        else AppLogger.error("SuccessCallback", "request $type failed: $code $message")
        return Unit
    }
}
