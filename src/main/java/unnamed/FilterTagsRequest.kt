package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/** GET tag/list for a library (ancestor) or a folder (parent) and an item type. */
class FilterTagsRequest(
    private val ancestorGuid: Ref.ObjectRef<String?>,
    private val parentGuid: Ref.ObjectRef<String?>,
    private val pageNums: Int,
    private val type: Ref.ObjectRef<String?>,
    completion: Continuation<*>?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = NetworkHolder.api.listFilterTags(
        ancestorGuid.element ?: "",
        parentGuid.element ?: "",
        0,
        type.element ?: "",
    )
}
