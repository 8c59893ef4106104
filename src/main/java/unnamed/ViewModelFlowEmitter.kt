package unnamed

import com.lorviro.framework.base.BaseViewModel
import com.lorviro.tv.ui.detail.viewmodel.PersonViewModel
import com.lorviro.tv.ui.movie_list.viewmodel.DirectoryListViewModel

class ViewModelFlowEmitter(
    val baseViewModel: BaseViewModel,
    val newFlag: Boolean,
    val type: Int
) {

    suspend fun emitFlag() {
        // Types 0 and 1 emit the inverted flag to a DirectoryListViewModel; others emit it
        // unchanged to a PersonViewModel. A mismatched view model throws ClassCastException.
        when (type) {
            0 -> (baseViewModel as DirectoryListViewModel).mutableItems.emit(!newFlag)
            1 -> (baseViewModel as DirectoryListViewModel).mutableSelection.emit(!newFlag)
            else -> (baseViewModel as PersonViewModel).primaryState.emit(newFlag)
        }
    }
}
