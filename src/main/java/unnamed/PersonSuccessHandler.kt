package unnamed

import com.lorviro.base.network.BaseResponse
import kotlin.coroutines.Continuation

/** Success callback that resumes the waiting coroutine with the response data ([type] names the request). */
class PersonSuccessHandler(private val continuation: Continuation<*>, private val type: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(response: Any?): Any? {
        val data = if (response is BaseResponse<*>) response.data else response
        // The person page's credit lists (type 4) wait for the items themselves, as its failure
        // handler's empty list does.
        if (type == 4) {
            (continuation as Continuation<Any?>).resumeWith(Result.success((data as? com.lorviro.base.entity.list.MediaItemModel)?.list ?: emptyList<Any>()))
            return Unit
        }
        (continuation as Continuation<Any?>).resumeWith(Result.success(data))
        return Unit
    }
}
