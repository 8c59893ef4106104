/*
 * A suspend block for a movie list view model, with two variants. Variant 0 emits an empty marker
 * on the model's empty flow. Variant 1 records the list's parent in the sort settings store, loads
 * the stored sort settings for the list's key and scope, applies them to the model and emits them
 * on the settings-loaded flow. invoke builds a fresh copy through create and then runs
 * invokeSuspend, a state machine in which resumeLabel records the suspension point reached, so
 * that a resume continues at the right step.
 */
package unnamed

import com.lorviro.tv.ui.movie_list.viewmodel.DirectoryListViewModel
import com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableSharedFlow

class MoviesLoadAction(val viewModel: MoviesViewModel, continuation: ContinuationHandle?, val variant: Int) : SuspendBlock(2, continuation), BinaryFunction {

    override fun create(value: Any?, completion: ContinuationHandle?): ContinuationHandle {
        when (variant) {
            0 -> return MoviesLoadAction(viewModel, completion, 0)
            else -> return MoviesLoadAction(viewModel, completion, 1)
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        when (variant) {
            // Each invoke starts on a new instance, so resumeLabel begins at 0; the scope is only
            // passed through create.
            0 -> return (create(scope as LaunchScope?, completion as ContinuationHandle?) as MoviesLoadAction).invokeSuspend(UnitValue.INSTANCE)
            else -> return (create(scope as LaunchScope?, completion as ContinuationHandle?) as MoviesLoadAction).invokeSuspend(UnitValue.INSTANCE)
        }
    }

    /**
     * 0 means not started, 1 means suspended in the first emit or in the load, and 2 means
     * suspended in variant 1's final emit; any other value throws.
     */
    var resumeLabel: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        if (variant == 0) {
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            if (resumeLabel != 0) {
                if (resumeLabel != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // On a resume at label 1 the emit has finished, so after rethrowing any failure
                // the block completes.
                ConfigStoreProvider.throwOnFailure(result)
            } else {
                ConfigStoreProvider.throwOnFailure(result)
                val emptyFlow = viewModel.mutableEmpty
                // The label is set before emit, so that if emit returns COROUTINE_SUSPENDED the
                // later resume lands in the label 1 branch.
                resumeLabel = 1
                if (emptyFlow.emit(NoItems.INSTANCE, this) === suspended) {
                    return suspended
                }
            }
            return UnitValue.INSTANCE
        }
        else {
            val model: MoviesViewModel = viewModel
            val repository = model.settingStore
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            var outcome: Any? = result
            when (resumeLabel) {
                0 -> {
                    ConfigStoreProvider.throwOnFailure(outcome)
                    val parentGuid: String? = model.parentGuid
                    if (parentGuid != null) {
                        // The second argument is true only when the model is a
                        // DirectoryListViewModel.
                        repository.rememberParent(parentGuid, model is DirectoryListViewModel)
                    }
                    val settingKey: String? = model.settingKey
                    val scopeId: String? = model.scopeId
                    resumeLabel = 1
                    // The result is either the settings or COROUTINE_SUSPENDED. In the second case
                    // the settings come back later as result at label 1 and fall through to the
                    // apply step below.
                    outcome = repository.fetchList(settingKey, scopeId, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                1 -> {
                    // Resumed with the loaded settings; control falls through to apply and emit
                    // them.
                    ConfigStoreProvider.throwOnFailure(outcome)
                }
                2 -> {
                    ConfigStoreProvider.throwOnFailure(outcome)
                    return UnitValue.INSTANCE
                }
                else ->
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val loaded = outcome as ListLoadResult
            model.applyResult(loaded)
            // secondary is sortBy and primary is sortType, so setSort receives the column first
            // and then the order.
            model.updateState(loaded.secondary, loaded.primary)
            val refreshFlow = model.mutableRefresh
            resumeLabel = 2
            if (refreshFlow.emit(loaded, this) === suspended) {
                return suspended
            }
            return UnitValue.INSTANCE
        }
    }
}

/*
 * The names this block calls, given to what the list's view model has: the empty-list flow, the
 * list's parent, settings key and scope, its sort settings store (the stored settings of the list
 * as the result), and the flow the loaded settings go out on.
 */
private object NoItems {
    val INSTANCE: Any = Unit
}

@Suppress("UNCHECKED_CAST")
private val MoviesViewModel.mutableEmpty: MutableSharedFlow<Any?> get() = empty as MutableSharedFlow<Any?>

private val MoviesViewModel.mutableRefresh: MutableSharedFlow<Any?> get() = settingsLoaded

private val MoviesViewModel.parentGuid: String? get() = getParentGuid()

private val MoviesViewModel.settingKey: String? get() = getSettingKey()

private val MoviesViewModel.scopeId: String? get() = getScopeId()

private typealias ListLoadResult = SortSettings

private val SortSettings.primary: String get() = sortType

private val SortSettings.secondary: String get() = sortBy

/** The list's settings become the store's current ones and its sort (column, order). */
private fun MoviesViewModel.applyResult(result: SortSettings) {
    settingStore.target = result
}

private fun MoviesViewModel.updateState(sortColumn: String, sortType: String) = setSort(sortColumn, sortType)

private fun SortSettingsController.rememberParent(guid: String, ascending: Boolean) = initSort(guid, ascending)

/** Loads the stored settings with this block as the continuation: the result, or COROUTINE_SUSPENDED. */
private fun SortSettingsController.fetchList(key: String?, scopeId: String?, continuation: Continuation<Any?>): Any? {
    // A null key or scope is passed on as an empty string.
    val body: suspend () -> Any? = { loadSortSettings(key.orEmpty(), scopeId.orEmpty()) }
    // No dispatcher is involved, so the load starts on the calling thread.
    return body.startCoroutineUninterceptedOrReturn(continuation)
}
