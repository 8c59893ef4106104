package unnamed

import kotlin.coroutines.Continuation

/**
 * Detail request of the detail pages: the item with this guid (kinds 3, 4 and 6 all fetch the
 * same detail).
 */
class GetDetailRequest(
    private val guid: String,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = NetworkHolder.api.getItemDetail(guid)
}
