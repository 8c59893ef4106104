/*
 * Collects the folder view model's item flow and hands each emitted list of files to the activity
 * to show.
 */
package unnamed

import com.lorviro.tv.modules.list.folder.FolderListActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Shows the old folder list's entries. */
class FolderItemsCollector(private val activity: FolderListActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.itemsState.collect { files -> activity.showFiles(files) }
    }
}
