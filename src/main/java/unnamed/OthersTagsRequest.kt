package unnamed

import kotlin.coroutines.Continuation

/** GET tag/list of the "Others" items of a library. */
class OthersTagsRequest(private val parentKey: String?, completion: Continuation<*>?) : suspend () -> Any? {
    override suspend fun invoke(): Any? = NetworkHolder.api.listFilterTags(parentKey ?: "", "", 0, "Video")
}
