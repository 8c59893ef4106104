package unnamed

import com.lorviro.tv.modules.list.folder.FolderListActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Reloads the old folder list when its sort changes. */
class FolderSortCollector(private val activity: FolderListActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.sortState.collect { activity.loadData() }
    }
}
