package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * GET tag/list: the filter tags of a list. parent is the ancestor library, itemCategory the
 * parent folder, category the item type; watchLater asks for favorites only.
 */
class FetchFilterData(
    private val parent: Ref.ObjectRef<String?>,
    private val itemCategory: Ref.ObjectRef<String?>,
    private val watchLater: Int,
    private val category: Ref.ObjectRef<String?>,
    completion: Continuation<*>?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = NetworkHolder.api.listFilterTags(
        parent.element ?: "",
        itemCategory.element ?: "",
        watchLater,
        category.element ?: "",
    )
}
