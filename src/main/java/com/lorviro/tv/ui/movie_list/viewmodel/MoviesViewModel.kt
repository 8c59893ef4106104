package com.lorviro.tv.ui.movie_list.viewmodel

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.list.FilterTagListModel
import com.lorviro.framework.base.BaseViewModel
import com.lorviro.tv.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import unnamed.ApiService
import unnamed.FilterParamStore
import unnamed.NetworkClient
import unnamed.SortParams
import unnamed.SortSettingsController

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

    val params = FilterParamStore(3)

    fun fetchList(
        parentGuid: String? = null,
        ancestorGuid: String? = null,
        mode: Int = 0,
        types: String? = null,
    ) {
        // The getList result is unused. On success, refresh reloads the item list from params, and
        // a failure does nothing.
        NetworkClient.request(
            { ApiService.getList(parentGuid, ancestorGuid, mode, types) },
            { },
            { refresh() },
            false
        )
    }

    open fun refresh() {
        showLoading()
        viewModelScope.launch {
            // With no buffer, emit waits until current collectors take the value, so the request
            // starts after they are told. With no collectors, the value is dropped.
            _refresh.emit(0)
            requestData(isRefresh = true, showLoading = false)
        }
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

    /** 请求网络成功后调用此方法 */
    fun onDataLoaded(isRefresh: Boolean, list: List<Any>?, count: Int?) {
        val safeList = list ?: emptyList()
        // loadedCount accumulates across pages and is reset only by setFilter and setSort.
        loadedCount += safeList.size
        // A null count gives 0, which turns off the stop check in loadNextPage.
        totalCount = count ?: 0
        viewModelScope.launch {
            _loading.emit(safeList)
        }
        if (isRefresh) {
            if(safeList.isEmpty()) {
                showEmpty()
                return
            }
            showContent()
        }
    }

    /** 上拉加载下一页 */
    fun loadNextPage(isRefresh: Boolean) {
        // 所有数据已加载完成，终止加载
        if (loadedCount >= totalCount && loadedCount != 0 && totalCount != 0) return

        val map = params.map
        // "page" must already hold an Int, or the cast fails.
        map["page"] = map["page"] as Int + 1
        requestData(isRefresh, false)
    }

    /** 请求列表数据 */
    open fun requestData(isRefresh: Boolean, showLoading: Boolean) {
        // The params are copied so that later filter or sort changes do not alter a request
        // already in flight.
        val map = HashMap(params.map)
        NetworkClient.request(
            { ApiService.getItemList(map) },
            { errorCode -> handleError(isRefresh, errorCode) },
            { result -> onDataLoaded(isRefresh || showLoading, result?.list, result?.total) },
            false
        )
    }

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
        settingStore.updateSetting(getSettingKey(), getScopeId(), sKey, sValue)
    }

    abstract fun getScopeId(): String
    abstract fun getParentGuid(): String
    abstract fun buildParams(filterTag: FilterTagListModel?): LinkedHashMap<String, Any?>?
    open fun normalizeSort(result: SortParams) = Unit
    abstract fun getSettingKey(): String
}
