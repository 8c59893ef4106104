package com.lorviro.tv.ui.movie_list.viewmodel

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.list.FilterTagListModel
import com.lorviro.base.entity.list.MediaItemModel
import com.lorviro.framework.base.BaseViewModel
import com.lorviro.tv.R
import com.lorviro.tv.bean.FilterTagWrapperModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiService
import unnamed.FilterParamStore
import unnamed.LambdaDispatcher2
import unnamed.NetworkClient
import unnamed.NetworkHolder
import unnamed.SortParams
import unnamed.SortSettingsController

/** A request parameter of the list ("ancestor_guid", "page"...), or null. */
fun FilterParamStore.getParam(key: String): Any? = map[key]

/**
 * Paged media list of the category, library, folder and favorites screens. The list parameters
 * (type, filters, sort, page) live in [params]; every page is POSTed to item/list (favorites:
 * favorite/list) and the whole list loaded so far is published on [ldSectionedData].
 */
abstract class MoviesViewModel : BaseViewModel() {
    val settingStore = SortSettingsController(6, false)
    var loadedCount = 0
    var totalCount = 0

    private val _loading = MutableSharedFlow<Any>()
    val loading: SharedFlow<Any> = _loading

    private val _empty = MutableSharedFlow<Any>()
    val empty: SharedFlow<Any> = _empty

    private val _error = MutableSharedFlow<Any>()
    val error: SharedFlow<Any> = _error

    private val _refresh = MutableSharedFlow<Int>()
    val refresh: SharedFlow<Int> = _refresh

    /** The items loaded so far, after every page. */
    val ldSectionedData = MutableSharedFlow<List<Any>>(replay = 1)

    /** Status of the list: 0 content, 1 loading, 2 empty, 3 error. */
    val ldLoadState = MutableSharedFlow<Int>(replay = 1)

    /** Playback records of listed items (progress marks); not fed by this base. */
    val ldPlaybackPerf = MutableSharedFlow<Any?>()

    /** The list's stored settings (sort, layout) each time they are loaded for it. */
    val settingsLoaded = MutableSharedFlow<Any?>(replay = 1)

    /** A further page finished loading. */
    val loadMoreFinished = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** The first page finished loading. */
    val pageStatus = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /** The filter tags of the list (FilterClassifyTagModel), one list per load of the tags. */
    val filterTagsFlow = MutableSharedFlow<ArrayList<*>>(replay = 1)

    val params = FilterParamStore(3)

    /** Same store as [params]. */
    val requestParams: FilterParamStore get() = params

    /** Same store as [params] (the favorites list reads its parameters here). */
    val filterParams: FilterParamStore get() = params

    private val items = ArrayList<Any>()
    private var requesting = false
    private var refreshCount = 0

    /** The list's filter tags (tag/list; [guid] and [type] are other names of parentGuid and types). */
    fun fetchList(
        parentGuid: String? = null,
        ancestorGuid: String? = null,
        mode: Int = 0,
        types: String? = null,
        type: String? = null,
        guid: String? = null,
    ) {
        // On success the tags go to filterTagsFlow (LambdaDispatcher2 kind 10), refresh reloads the
        // item list from params, and
        // a failure does nothing.
        NetworkClient.request(
            suspend { ApiService.getList(parentGuid ?: guid, ancestorGuid, mode, types ?: type) },
            { _: Any? -> },
            { tags: Any? -> LambdaDispatcher2(10, this).invoke(tags); refresh() },
            false
        )
    }

    open fun refresh() {
        showLoading()
        viewModelScope.launch {
            // With no buffer, emit waits until current collectors take the value, so the request
            // starts after they are told. With no collectors, the value is dropped.
            _refresh.emit(0)
            // A list whose own requestData leaves the page as it is (favorites) starts at page 1 too.
            params.map["page"] = 1
            requestData(isRefresh = true, showLoading = false)
        }
    }

    fun showLoading() {
        viewModelScope.launch { ldLoadState.emit(1) }
    }

    /** 网络加载失败时调用 */
    fun handleError(isRefresh: Boolean, code: Int?) {
        viewModelScope.launch { _error.emit(Unit) }
        // Error code -5 swaps in a dedicated error layout.
        if (code == -5) setErrorLayout(R.layout.error_media)
        // The error state is shown only for refreshes, so a failed next-page load leaves the
        // content visible.
        if (isRefresh) showError()
    }

    /** The layout of the list's error state: error_media after code -5, else 0 (the status view's own). */
    val errorLayout = kotlinx.coroutines.flow.MutableStateFlow(0)

    fun setErrorLayout(layoutRes: Int) {
        errorLayout.value = layoutRes
    }

    fun showError() {
        viewModelScope.launch { ldLoadState.emit(3) }
    }

    /** 请求网络成功后调用此方法 */
    fun onDataLoaded(isRefresh: Boolean, list: List<Any>?, count: Int?) {
        val safeList = list ?: emptyList()
        // A refresh of a later page (the list shown again after BACK) keeps the pages before it.
        val kept = ((params.map["page"] as? Int ?: 1) - 1).coerceAtLeast(0) * (params.map["page_size"] as? Int ?: 50)
        if (isRefresh) items.subList(minOf(items.size, kept), items.size).clear()
        items.addAll(safeList)
        loadedCount = items.size
        // A null count gives 0, which turns off the stop check in loadNextPage.
        totalCount = count ?: 0
        viewModelScope.launch {
            _loading.emit(safeList)
            ldSectionedData.emit(ArrayList(items))
            if (isRefresh) {
                pageStatus.emit(0)
                if (items.isEmpty()) {
                    _empty.emit(Unit)
                    ldLoadState.emit(2)
                } else {
                    ldLoadState.emit(0)
                }
            } else {
                loadMoreFinished.emit(Unit)
            }
        }
    }

    /** A page of the list has arrived: [append] adds it to the loaded items, otherwise it replaces them. */
    fun updateMovies(append: Boolean, list: List<Any>?, total: Int?) = onDataLoaded(!append, list, total)

    /** 上拉加载下一页 (isMore); false reloads from the first page. */
    fun loadNextPage(isMore: Boolean) {
        if (isMore) {
            // 所有数据已加载完成，终止加载; while a page is still loading the counter stays as it is
            if (loadedCount >= totalCount && loadedCount != 0 && totalCount != 0 || requesting) return
            params.map["page"] = ((params.map["page"] as? Int) ?: 0) + 1
            requestData(isRefresh = false, showLoading = false)
        } else {
            params.map["page"] = 1
            requestData(isRefresh = true, showLoading = true)
        }
    }

    /** The request of one page. */
    protected open suspend fun loadPage(map: HashMap<String, Any>): Pair<List<Any>?, Int?> {
        val response = ApiService.getItemList(map)
        if (!response.isSuccess()) throw IllegalStateException(response.msg ?: "code ${response.code}")
        val model: MediaItemModel? = response.data
        return model?.list to model?.total
    }

    /** 请求列表数据 */
    open fun requestData(isRefresh: Boolean, showLoading: Boolean) {
        if (requesting && !isRefresh) return
        if (isRefresh) params.map["page"] = 1
        if ((params.map["page"] as? Int ?: 0) <= 0) params.map["page"] = 1
        val sort = SortParams(
            params.getParam("sort_column")?.toString() ?: "create_time",
            params.getParam("sort_type")?.toString() ?: "DESC",
        )
        normalizeSort(sort)
        params.putParam(sort.sortColumn, "sort_column")
        params.putParam(sort.sortType, "sort_type")
        // The params are copied so that later filter or sort changes do not alter a request
        // already in flight.
        val map = HashMap<String, Any>()
        params.map.forEach { (k, v) -> if (v != null) map[k] = v }
        requesting = true
        // Only the answers of the latest refresh show: an earlier one (an older sort or filter)
        // that arrives later is dropped.
        val generation = if (isRefresh) ++refreshCount else refreshCount
        viewModelScope.launch {
            try {
                val (list, total) = withContext(Dispatchers.IO) { loadPage(map) }
                if (generation == refreshCount) onDataLoaded(isRefresh || showLoading, list, total)
            } catch (e: Exception) {
                handleError(isRefresh, -1)
            } finally {
                requesting = false
            }
        }
    }

    /** The first load of a list screen. */
    fun fetchData() = refresh()

    /** Loads the list again from its first page; [isRefresh] shows the loading state as a refresh does. */
    fun loadMovies(isRefresh: Boolean) = if (isRefresh) refresh() else loadNextPage(false)

    /** A filter tag was picked: [tag] becomes the value of the filter [group]. */
    fun selectTag(tag: String, group: String) = setFilter(tag, group)

    open fun setFilter(value: Any?, key: String) {
        params.apply {
            putParam(value, key)
            map["page"] = 0
        }
        // totalCount is kept until the next response, and page 0 restarts the count.
        loadedCount = 0
    }

    fun setSort(sortColumn: String, sortType: String) {
        params.apply {
            putParam(sortColumn, "sort_column")
            putParam(sortType, "sort_type")
            map["page"] = 0
        }
        loadedCount = 0
    }

    open fun saveSetting(sKey: String, sValue: String) {
        // The store reads the sort field back as "sort_field" (the list names it "sort_column").
        settingStore.updateSetting(getSettingKey(), getScopeId(), if (sKey == "sort_column") "sort_field" else sKey, sValue)
        when (sKey) {
            "sort_column", "sort_type" -> {
                params.putParam(sValue, sKey)
                loadNextPage(false)
            }
        }
    }

    abstract fun getScopeId(): String
    abstract fun getParentGuid(): String
    abstract fun buildParams(filterTag: FilterTagListModel?): LinkedHashMap<String, FilterTagWrapperModel>?
    open fun normalizeSort(result: SortParams) = Unit
    abstract fun getSettingKey(): String
}
