/*
 * The first commit's versions of members of SearchHistoryCollector that the build does not hold as
 * they were (create, invoke), kept out of the build (see the README): the built
 * SearchHistoryCollector has its own create, invoke. It keeps the class's first-commit name.
 */
package unnamed

import com.lorviro.tv.databinding.ActivitySearchLayoutBinding
import com.lorviro.tv.modules.search.SearchActivity
import com.lorviro.tv.modules.search.SearchViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class SearchHistoryCollector(
    private val activity: SearchActivity,
    completion: Continuation<Any?>?,
    private val switchIndex: Int,
) : kotlin.coroutines.jvm.internal.SuspendLambda(
    2,
    completion as Continuation<Any?>?,
), Function2<CoroutineScope, Continuation<Unit?>, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        SearchHistoryCollector(activity, completion as Continuation<Any?>, switchIndex)

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit?>): Any? =
        (create(p1, p2) as SearchHistoryCollector).invokeSuspend(Unit)
}
