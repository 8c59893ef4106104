package unnamed

import com.lorviro.tv.modules.home.HomeViewModel2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the item counts of the home categories (`GET /v/api/v1/mediadb/sum`, keyed by type; the
 * empty type is the total) into the view model's category list.
 */
class HomeItemsLoadTask(private val viewModel: HomeViewModel2, private val completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = try {
            NetworkHolder.api.getMediaDbSums()
        } catch (e: Exception) {
            AppLogger.error("HomeItemsLoadTask", "sums failed: ${e.message}")
            return
        }
        val sums = response.data ?: return
        for (item in viewModel.items) {
            item.count = if (item.type.isEmpty()) sums.values.sum().toInt() else (sums[item.type] ?: 0L).toInt()
        }
        viewModel.selectionStateAlias.emit(true)
    }
}
