/*
 * Runs a coroutine body that collects one of the favorite list view model's flows into the
 * fragment's views, with kind 0, 1 or 2 choosing items, filter tags or load status. invoke builds
 * a fresh block of the same kind through create and starts it. invokeSuspend moves label from 0 to
 * 1 before collecting, so any later resume lands in the failure branch. FavoriteTypeListener then
 * applies each emitted value to the page on the owner fragment.
 */
package unnamed

import com.lorviro.tv.ui.favorite.viewmodel.FavoriteTypeViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class FavoriteTypeCoroutine(val owner: FavoriteTypeFragment, completion: Continuation<Any?>?, private val kind: Int) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> {
        return when (this.kind) {
            0 -> FavoriteTypeCoroutine(owner, completion, 0)
            1 -> FavoriteTypeCoroutine(owner, completion, 1)
            else -> FavoriteTypeCoroutine(owner, completion, 2)
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        (create(scope as CoroutineScope, completion as Continuation<Any?>) as FavoriteTypeCoroutine).invokeSuspend(Unit)
        return SuspendMarker.COROUTINE_SUSPENDED
    }

    // the flow collection never completes, so the coroutine always stays suspended
    override fun invokeSuspend(value: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val state = this.label
        // Label 1 means the collection was resumed, which only happens with a failure, so the
        // carried exception is rethrown. Any other nonzero label is a misuse.
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            throw ResumeFailure.exceptionOf(value)
        }
        ResultUtils.throwOnFailure(value)
        val viewModel = this.owner.viewModel
        this.label = 1
        when (this.kind) {
            0 -> collectFlow(
                viewModel.itemsFlow,
                FavoriteTypeListener(owner, 0),
                this
            )
            1 -> collectFlow(
                viewModel.typesFlow,
                FavoriteTypeListener(owner, 1),
                this
            )
            else -> collectFlow(viewModel.statusFlow, FavoriteTypeListener(owner, 2), this)
        }
        return suspended
    }
}

// The tree's names for what the block calls: the failure a resume carries, and the favorite
// list view model's three flows.
private object ResumeFailure {
    /**
     * A failed Result yields its own exception. Anything else, including a successful Result, is
     * wrapped in an IllegalStateException built from its text.
     */
    fun exceptionOf(result: Any?): Throwable =
        (result as? Result<*>)?.exceptionOrNull() ?: IllegalStateException(result.toString())
}

/** The loaded items, the list's filter tags, and its status (0 content, 1 loading, 2 empty, 3 error). */
private val FavoriteTypeViewModel.itemsFlow get() = ldSectionedData

private val FavoriteTypeViewModel.typesFlow get() = filterTagsFlow

private val FavoriteTypeViewModel.statusFlow get() = ldLoadState

/** Shows what a favorite list flow carries on the page (kind 0 items, 1 filter tags, 2 status). */
internal class FavoriteTypeListener(private val owner: FavoriteTypeFragment, private val kind: Int) :
    kotlinx.coroutines.flow.FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 needs a List cast, and showCount runs after every item update.
                owner.binding.viewMoviesList.setMoviesData(value as List<Any>)
                owner.showCount()
            }
            1 -> owner.binding.viewMoviesList.setFilterData(value as List<com.lorviro.tv.bean.FilterClassifyTagModel>)
            else -> when (value) {
                1 -> owner.binding.multiView.showLoading()
                2 -> owner.binding.multiView.showEmpty()
                3 -> owner.binding.multiView.showError()
                else -> owner.binding.multiView.showContent()
            }
        }
    }
}
