package unnamed

import com.lorviro.base.entity.play.StreamInfoWrapper
import com.lorviro.base.network.BaseResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Failure callback of a server request (code, message). A waiting coroutine is resumed: the
 * player's stream requests ([type] 10, 11, 12) get a response that carries the error code, the
 * others get null. A result callback gets null. Other targets log the failure.
 */
class FailCallback private constructor(
    private val target: Any?,
    private val type: Int,
    private val flag: Boolean,
) : (Any?, Any?) -> Any?, (Any?) -> Any? {

    constructor(type: Int) : this(null, type, false)

    constructor(target: Any?, type: Int) : this(target, type, false)

    constructor(target: Any?, flag: Boolean, type: Int) : this(target, type, flag)

    constructor(flag: Boolean, target: Any?, type: Int) : this(target, type, flag)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(code: Any?, message: Any?): Any? {
        when (target) {
            is Continuation<*> -> {
                val cont = target as Continuation<Any?>
                if (type == 12) {
                    // The stream info request waits for its wrapper, which carries the error code.
                    cont.resume(StreamInfoWrapper(errorCode = (code as? BaseResponse<*>)?.code ?: (code as? Number)?.toInt() ?: -1))
                } else if (type == 10 || type == 11) {
                    cont.resume(BaseResponse<Any?>((code as? Number)?.toInt() ?: -1, message?.toString(), null))
                } else {
                    cont.resume(null)
                }
            }
            is Function1<*, *> -> (target as (Any?) -> Any?).invoke(null)
            is com.lorviro.tv.ui.main.viewmodel.MoviesListViewModel -> target.onPageFailed()
            else -> AppLogger.error("FailCallback", "request $type failed: code=$code, msg=$message")
        }
        return Unit
    }

    override fun invoke(error: Any?): Any? = invoke(error, null)
}
