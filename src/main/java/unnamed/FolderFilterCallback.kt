package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.tv.modules.list.folder.FolderListActivity
import kotlinx.coroutines.launch

/** The old folder list's sort picker: a chosen sort index is published to the view model. */
class FolderFilterCallback(private val activity: FolderListActivity) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val index = value as? Int ?: return
        activity.viewModel.viewModelScope.launch { activity.viewModel.sortState.emit(index) }
    }
}
