package unnamed

import android.view.View
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.modules.search.SearchActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Collections of the search screen, picked by kind:
 * 0 the results in the view model go into the result grid;
 * 1 a key chosen from the keyboard history shows the history for an empty key;
 * 2 each new search key: an empty key shows the history, any other key runs the search on the
 * server and publishes the result list (an empty list when the request fails).
 */
class SearchCollector(
    private val activity: SearchActivity,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val binding = activity.binding
        when (kind) {
            0 -> activity.viewModel.currentState.collect { value ->
                @Suppress("UNCHECKED_CAST")
                val list = (value as? List<MediaItemList>) ?: emptyList()
                binding.searchResult.setSearchResult(list)
                // A search with no result shows the empty view over the result area.
                if (list.isEmpty()) activity.statusView.showEmpty() else activity.statusView.showContent()
            }

            1 -> binding.keyboardView.mHistory.collect { value ->
                showHistory(value?.toString().isNullOrEmpty())
            }

            else -> binding.keyboardView.mSearchKey.collect { value ->
                val key = value?.toString()?.trim() ?: ""
                if (key.isEmpty()) {
                    showHistory(true)
                    return@collect
                }
                showHistory(false)
                binding.searchResult.updateResults(0, key)
                val result = try {
                    NetworkHolder.api.searchMedia(key).data ?: emptyList()
                } catch (e: Exception) {
                    emptyList()
                }
                // A newer key may have been typed meanwhile; only the current one is shown.
                if (binding.keyboardView.searchKey.trim() == key) {
                    activity.viewModel.searchState.emit(result)
                }
            }
        }
    }

    private fun showHistory(show: Boolean) {
        val binding = activity.binding
        binding.searchHistory.visibility = if (show) View.VISIBLE else View.GONE
        binding.searchResult.visibility = if (show) View.GONE else View.VISIBLE
        activity.statusView.showContent()
    }
}
