/*
 * Turns a callback that takes a BaseResponse and an optional error into one resume of a waiting
 * coroutine, with workId choosing the resumed value and the error never read. Each instance should
 * be invoked at most once, since a continuation can be resumed only once.
 */
package unnamed

import com.lorviro.base.entity.config.ClassifyConfigModel
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.entity.play.StreamInfoWrapper
import com.lorviro.base.network.BaseResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResponseCallbackHandler(
    val continuation: Continuation<Any?>,
    val workId: Int
) : (BaseResponse<*>, Throwable?) -> Unit {
    override fun invoke(response: BaseResponse<*>, error: Throwable?) {
        when (workId) {
            1, 2, 3, 5, 6, 8, 10, 11 -> continuation.resume(null)
            4, 7, 12 -> continuation.resume(emptyList<Any?>())
            // Id 9 keeps both code and message, while ids outside 0 to 12 fall to the last branch,
            // which keeps only the code.
            9 -> continuation.resume(
                PlayInfoModel(response.code, response.msg)
            )
            // Code 1004 (SSL error) yields a config with certError set. Any other code resumes with null.
            0 -> continuation.resume(
                if (response.code == 1004) ClassifyConfigModel(certError = true) else null
            )
            else -> continuation.resume(
                StreamInfoWrapper(null, response.code)
            )
        }
    }
}
