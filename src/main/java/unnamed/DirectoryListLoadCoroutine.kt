/*
 * A two-variant suspend lambda that fetches one list setting from the view model's
 * settingRepository for the view model's folderId and returns it as the coroutine result. invoke
 * builds a fresh instance through create and starts it with the Unit value. invokeSuspend is the
 * state machine, and its label field records whether the repository call has been made. The
 * repository receives this instance as its continuation, so a load that suspends later resumes
 * invokeSuspend with label 1 and the loaded value as the result.
 */
package unnamed

import com.lorviro.tv.ui.movie_list.viewmodel.DirectoryListViewModel
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Loads a list setting through the view model's repository.
 * Kind 0 reads the view model's sort setting key, any other kind reads the folder setting.
 */
class DirectoryListLoadCoroutine(
    @JvmField val model: DirectoryListViewModel,
    completion: SuspendContinuation?,
    @JvmField val kind: Int,
) : BaseSuspendLambda(2, completion), TwoArgFunction {
    /**
     * Resume state: 0 before the load starts and 1 once loadSetting has been called; any other
     * value makes invokeSuspend throw.
     */
    @JvmField
    var label = 0

    /**
     * The value argument is ignored; kind 0 is kept and every other kind collapses to 1, which
     * selects the same folder branch.
     */
    override fun create(value: Any?, completion: SuspendContinuation?): SuspendContinuation =
        when (kind) {
            0 -> DirectoryListLoadCoroutine(model, completion, 0)
            else -> DirectoryListLoadCoroutine(model, completion, 1)
        }

    /**
     * Each call runs on a new instance from create, so separate invocations never share a label.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val kind = this.kind
        val coroutineScope = scope as SuspendScope?
        val continuation = completion as SuspendContinuation?
        return when (kind) {
            0 -> (create(coroutineScope, continuation) as DirectoryListLoadCoroutine).invokeSuspend(UnitValue.INSTANCE)
            else -> (create(coroutineScope, continuation) as DirectoryListLoadCoroutine).invokeSuspend(UnitValue.INSTANCE)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        when (kind) {
            0 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Resumed after suspension: a failed load result is rethrown here, otherwise
                    // the value passed to resume is returned unchanged.
                    ResultUtils.throwOnFailure(outcome)
                } else {
                    ResultUtils.throwOnFailure(outcome)
                    val model = this.model
                    val repository = model.settingRepository
                    val key = model.sortSettingKey()
                    val folderId = model.folderId()
                    // The label is advanced before the call, so a resume after suspension takes
                    // the label-1 branch instead of issuing a second load.
                    this.label = 1
                    outcome = repository.loadSetting(key, folderId, this)
                    if (outcome === suspended) {
                        outcome = suspended
                    }
                }
                // Returns either the loaded setting or COROUTINE_SUSPENDED, which tells the caller
                // that the result will arrive through resume.
                return outcome
            }
            else -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(outcome)
                } else {
                    ResultUtils.throwOnFailure(outcome)
                    val model = this.model
                    val repository = model.settingRepository
                    val folderId = model.folderId()
                    this.label = 1
                    outcome = repository.loadSetting("mdb:list:setting:folder", folderId, this)
                    if (outcome === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}

// The tree's names for what the block calls: the suspend-lambda base and its continuation and
// scope types, and the folder list view model's settings store, settings key and scope (folder).
private typealias BaseSuspendLambda = SuspendBlock

private typealias SuspendContinuation = kotlin.coroutines.Continuation<Any?>

private typealias SuspendScope = kotlinx.coroutines.CoroutineScope

private val DirectoryListViewModel.settingRepository: SortSettingsController get() = settingStore

private fun DirectoryListViewModel.sortSettingKey(): String = getSettingKey()

private fun DirectoryListViewModel.folderId(): String = getScopeId()

/** Loads the stored settings with this block as the continuation: the result, or COROUTINE_SUSPENDED. */
private fun SortSettingsController.loadSetting(key: String, scopeId: String, continuation: SuspendContinuation): Any? {
    val body: suspend () -> Any? = { loadSortSettings(key, scopeId) }
    return body.startCoroutineUninterceptedOrReturn(continuation)
}
