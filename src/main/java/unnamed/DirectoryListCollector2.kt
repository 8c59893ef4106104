/*
 * Collects one of the directory list view model's flows for the activity as a two-argument suspend
 * block. index picks the flow: folders (0), items (1), selection (2), and errors for any other
 * value. The values go to a DirectoryListCollector built with the same activity and index. invoke
 * starts a fresh copy made through create, which then waits in collectFlow with label 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.lorviro.tv.ui.movie_list.activity.DirectoryListActivity
import com.lorviro.tv.ui.movie_list.viewmodel.DirectoryListViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class DirectoryListCollector2(
    val activity: DirectoryListActivity, completion: Continuation<Any?>?, val index: Int
) : SuspendBlock(2, completion) {
    var label = 0

    /**
     * Always returns COROUTINE_SUSPENDED, since step 0 either throws or suspends in collectFlow.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        (create(scope, completion) as DirectoryListCollector2).invokeSuspend(Unit)
        return COROUTINE_SUSPENDED
    }

    @Suppress("UNCHECKED_CAST")
    private fun create(value: Any?, completion: Any?): Continuation<Any?> =
        create(value, completion as Continuation<Any?>?)

    /**
     * The copy keeps activity and index; only the continuation is new.
     */
    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> =
        DirectoryListCollector2(this.activity, completion as Continuation<Any?>, this.index)

    override fun invokeSuspend(result: Any?): Any? {
        when (this.label) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                val vm = this.activity.getViewModel() as DirectoryListViewModel
                val flow = when (this.index) {
                    0 -> vm.folders
                    1 -> vm.items
                    2 -> vm.selection
                    else -> vm.errors
                }
                val collector = DirectoryListCollector(this.activity, this.index)
                label = 1
                collectFlow(flow, collector, this)
                return COROUTINE_SUSPENDED
            }

            // The collection never completes normally, so a resume can only carry a failure.
            1 -> throw HashUtils.resultException(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}

// The tree's names for what the block calls: the list view model's error flow and the failure a
// resume carries.
private val DirectoryListViewModel.errors
    get() = error

private object HashUtils {
    /**
     * A failed Result gives its exception; any other value, even a success, becomes an
     * IllegalStateException with its text.
     */
    fun resultException(result: Any?): Throwable =
        (result as? Result<*>)?.exceptionOrNull() ?: IllegalStateException(result.toString())
}
