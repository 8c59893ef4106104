package unnamed

import com.lorviro.base.entity.media.RemovePlayRequest
import kotlin.coroutines.Continuation

/** DELETE play/record: removes the item from the continue-watching list (type 2). */
class GuidRequestBlock(
    private val guid: String,
    completion: Continuation<*>?,
    private val type: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = NetworkHolder.api.removePlayRecord(RemovePlayRequest(guid))
}
