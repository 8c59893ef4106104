/*
 * Emits the given position on the view model's event position flow, suspending for as long as that
 * emit suspends.
 */
package unnamed

import com.lorviro.framework.base.BaseViewModel

/** 向 ViewModel 的事件流发送位置 */
object FetchCoroutine {
    suspend fun invoke(viewModel: BaseViewModel, position: Int) {
        viewModel.getEvents().positionFlow.emit(position)
    }
}
