/*
 * Collects values from a flow and routes each one by the mode fixed at construction. Mode 0 shows
 * a result list, and mode 1 passes a keyword to the activity. Any other mode treats the value as
 * the current query text and switches between the result view and the history view. Each branch
 * casts the value to the type its mode expects, so a collector must be paired with a flow of
 * matching values.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.tv.modules.search.SearchActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** 搜索页状态处理 — 搜索结果和历史搜索 */
class SearchEmitter(val activity: SearchActivity, val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> handleResults(value)
            1 -> handleHistory(value)
            else -> handleEmpty(value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun handleResults(state: Any?) {
        activity.getBinding().searchResult.setSearchResult(state as List<Nothing>)
        activity.statusView?.showContent()
    }

    private fun handleHistory(state: Any?) {
        activity.onKeywordChanged(state as String)
    }

    private fun handleEmpty(state: Any?) {
        val query = state as String
        // A non-empty query shows the result area and resets the result list for that query. It
        // then starts the view-model task and the request for the query, and hides the history. An
        // empty query hides the result area and shows the history again.
        if (query.isNotEmpty()) {
            AppUtils.showView(activity.getBinding().multiView)
            activity.getBinding().searchResult.refresh(0, query)
            val model = activity.getViewModel()
            model.viewModelScope.launch(block = SearchViewModelTask(model, null, 1))

            val onSuccess = ViewModelCallback(24, model)
            val onFail = ViewModelFailCallback(9, model)
            RequestExecutor.execute(ApiCall(query, null, 14), onFail, onSuccess, false)
            AppUtils.hideView(activity.getBinding().searchHistory)
        } else {
            AppUtils.hideView(activity.getBinding().multiView)
            AppUtils.showView(activity.getBinding().searchHistory)
        }
    }
}
