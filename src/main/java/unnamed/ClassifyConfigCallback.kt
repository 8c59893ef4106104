package unnamed

import com.lorviro.base.network.BaseResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Success callback of a request awaited in a coroutine: [type] 5 resumes it with the response data. */
class ClassifyConfigCallback(private val continuation: Continuation<Any?>, private val type: Int) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        when (type) {
            5 -> continuation.resume((response as? BaseResponse<*>)?.data)
            else -> continuation.resume(response)
        }
    }
}
