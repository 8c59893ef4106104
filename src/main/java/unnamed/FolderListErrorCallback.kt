package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.tv.modules.list.folder.FolderListViewModel
import kotlinx.coroutines.launch

/** Loading the old folder list failed; an empty list is published. */
class FolderListErrorCallback(private val model: FolderListViewModel, private val type: Int) : (Any?, Any?) -> Unit {
    override fun invoke(response: Any?, error: Any?) {
        model.viewModelScope.launch { model.itemsState.emit(emptyList()) }
    }
}
