/*
 * Names that collectors of another R8 pass call (MainHomeCollector, SearchEmitter,
 * SearchHistoryCollector, LifecycleFlowCollector 1-4, MoviesResponseHandler), given to the classes
 * of this tree that do that work under other names.
 */
package unnamed

import android.view.View
import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.base.entity.list.PlayListItemModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.modules.search.SearchActivity
import com.lorviro.tv.modules.search.SearchViewModel
import com.lorviro.tv.modules.search.component.SearchResultView
import com.lorviro.tv.ui.main.MainActivity
import com.lorviro.tv.ui.main.viewmodel.HomeViewModel
import com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// ---- the home screen (MainHomeCollector) ----

/** The first screen's data: libraries and continue-watching records. */
typealias HomeData = HomeInitialData

val HomeInitialData.playListItems: List<PlayListItemModel> get() = playList

val HomeInitialData.libraryItems: List<MediaAlbumModel> get() = mediaGallery

/** The home rows: the libraries, the classify tiles, one row of recent items per library. */
typealias MediaLibraryHeader = MediaLibraryItem
typealias HomeRecentItem = ClassifyData
typealias MediaLibraryAlbum = MediaLibraryListItem

/** The closing row of the home list. */
val HomeLoadMoreItem: Any get() = MainListAdapter.FOOTER

typealias GarbleViewHolder = MainListAdapter.RowHolder
typealias HomeClassifyAdapter = ClassifyAdapter

val HomeViewModel.recentItems: List<Any> get() = classifies

val MainActivity.homeAdapter: MainListAdapter? get() = adapter

var MainActivity.isFirstLoad: Boolean
    get() = isFirstResume
    set(value) {
        isFirstResume = value
    }

val MainActivity.pagingLoader: ScrollListener? get() = scrollListener

val MainListAdapter.mList: MutableList<Any> get() = items

fun MainListAdapter.setList(rows: List<Any>) = setItems(rows)

fun MainListAdapter.getItemOrNull(position: Int): Any? = getItem(position)

val ClassifyAdapter.mList: MutableList<Any?> get() = items

/** Dispatches a diff's updates to [adapter] (DiffDispatchCallback). */
@Suppress("FunctionName")
fun AdapterCallback(kind: Int, adapter: ClassifyAdapter) = DiffDispatchCallback(adapter, kind)

// ---- the search screen (SearchEmitter, SearchHistoryCollector) ----

/** Hands each value of the search screen's flows on by kind: 0 results, 1 history key, 2 search key. */
typealias SearchStateCollector = SearchEmitter

/** A key chosen from the keyboard history: an empty key shows the history, any other the results. */
fun SearchActivity.onKeywordChanged(key: String) {
    val showHistory = key.isEmpty()
    binding.searchHistory.visibility = if (showHistory) View.VISIBLE else View.GONE
    binding.searchResult.visibility = if (showHistory) View.GONE else View.VISIBLE
    statusView.showContent()
}

fun SearchResultView.refresh(resultSize: Int, searchKey: String) = updateResults(resultSize, searchKey)

/** The search request (kind 14) for [query]. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ApiCall(query: String, completion: Any?, kind: Int): suspend () -> Any? =
    { NetworkHolder.api.searchMedia(query) }

/** A new search starts (kind 1): the previous results go. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun SearchViewModelTask(model: SearchViewModel, completion: Any?, kind: Int): suspend CoroutineScope.() -> Unit =
    { model.searchState.emit(emptyList<Any>()) }

/** The search answer (kind 24): its result list is published. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ViewModelCallback(kind: Int, model: SearchViewModel): Callback3 = { response ->
    val list = (response as? BaseResponse<*>)?.data ?: emptyList<Any>()
    model.viewModelScope.launch { model.searchState.emit(list) }
}

/** The search failed (kind 9): an empty result list is published. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ViewModelFailCallback(kind: Int, model: SearchViewModel): FailureCallback = { _, _ ->
    model.viewModelScope.launch { model.searchState.emit(emptyList<Any>()) }
}

// ---- the list fragments (LifecycleFlowCollector 1-4) ----

fun BaseVMFragment<*, *>.vm(): BaseViewModel = viewModel

/** The view model's signal hub (its Repository). */
fun BaseViewModel.store(): Repository = repository

fun BaseViewModel.getStore(): Repository = repository

/**
 * Hands a value of the view model's hub to [fragment]: kinds 1 and 4 get the hub's state flow
 * (whether the loading view shows), kinds 2 and 3 its screen events (the fragment's action hook).
 */
class FlowCollectorAction(private val fragment: BaseVMFragment<*, *>, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1, 4 -> fragment.loading(value == true)
            else -> fragment.onPlayAction(value)
        }
    }
}

// ---- the list screens (MoviesResponseHandler) ----

/** A list answer has arrived (kind 22): the list shows its content. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun MoviesResponseTask(response: BaseResponse<*>, viewModel: MoviesViewModel, completion: Any?, kind: Int): suspend CoroutineScope.() -> Unit =
    { viewModel.ldLoadState.emit(0) }
