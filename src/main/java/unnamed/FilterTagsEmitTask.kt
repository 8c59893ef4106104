package unnamed

import com.lorviro.tv.bean.FilterClassifyTagModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Publishes a filter group of a list screen's view model (the groups the filter bar shows). */
class FilterTagsEmitTask(
    private val owner: Any,
    private val tags: List<FilterClassifyTagModel>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FilterTagEvents.emit(owner, tags)
    }
}

/** The latest filter groups per view model, for the filter bars that show them. */
object FilterTagEvents {
    val flow = kotlinx.coroutines.flow.MutableSharedFlow<Pair<Any, List<FilterClassifyTagModel>>>(replay = 1)

    suspend fun emit(owner: Any, tags: List<FilterClassifyTagModel>) {
        flow.emit(owner to tags)
    }
}
