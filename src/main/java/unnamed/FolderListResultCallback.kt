package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.tv.modules.list.folder.FolderListViewModel
import kotlinx.coroutines.launch

/** The old folder list's files arrived; they are published to the view model's item flow. */
class FolderListResultCallback(private val model: FolderListViewModel, private val type: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(data: Any?) {
        val files = (data as? List<*>)?.filterIsInstance<FileModel>().orEmpty()
        model.viewModelScope.launch { model.itemsState.emit(files) }
    }
}
