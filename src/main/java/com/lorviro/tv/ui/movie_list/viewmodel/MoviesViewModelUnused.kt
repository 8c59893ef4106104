/*
 * The first commit's versions of members of MoviesViewModel that the build does not hold as they
 * were (fetchList, onDataLoaded, loadNextPage), kept out of the build (see the README): the built
 * MoviesViewModel has its own onDataLoaded, loadNextPage; they need names that exist nowhere here,
 * or that the tree's classes lack or hide: showEmpty, showContent. It keeps the class's first-
 * commit name.
 */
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

    /** 请求网络成功后调用此方法 */
    fun onDataLoaded(isRefresh: Boolean, list: List<Any>?, count: Int?) {
        val safeList = list ?: emptyList()
        // loadedCount accumulates across pages and is reset by a refresh, setFilter and setSort.
        loadedCount = if (isRefresh) safeList.size else loadedCount + safeList.size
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
}
