/*
 * Emits a boolean into a flow of the given view model, with type choosing both the view model
 * class and the flow. A view model of the wrong class makes the cast throw.
 */
package unnamed

import com.lorviro.framework.base.BaseViewModel
import com.lorviro.tv.ui.detail.viewmodel.PersonViewModel
import com.lorviro.tv.ui.movie_list.viewmodel.DirectoryListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ViewModelFlowEmitter(
    val baseViewModel: BaseViewModel,
    val newFlag: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val type: Int
) : suspend (CoroutineScope) -> Unit {
    /** Launched as a coroutine block by the view-model callbacks. */
    override suspend fun invoke(scope: CoroutineScope) = emitFlag()


    suspend fun emitFlag() {
        when (type) {
            // Types 0 and 1 emit the negated flag, so true sends false, while every other type
            // emits it unchanged.
            0 -> (baseViewModel as DirectoryListViewModel)._items.emit(!newFlag)
            1 -> (baseViewModel as DirectoryListViewModel)._selection.emit(!newFlag)
            else -> (baseViewModel as PersonViewModel).primaryState.emit(newFlag)
        }
    }
}
