package com.lorviro.tv.ui.main.viewmodel

import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.base.entity.params.ItemReqParams
import com.lorviro.framework.base.BaseViewModel
import com.lorviro.framework.ui.MultipleStatusView
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.list.FavoritesListModel
import com.lorviro.base.entity.list.MediaItemModel
import com.lorviro.tv.bean.MovieListType
import kotlinx.coroutines.launch

/** 电影列表ViewModel */
class MoviesListViewModel : BaseViewModel() {

    /**
     * These flows have no replay, so values emitted before a collector starts are lost.
     */
    private val _emptyText = MutableSharedFlow<String?>()
    val emptyText: SharedFlow<String?> = _emptyText

    private val _moviesList = MutableSharedFlow<ArrayList<MediaItemList>>()
    val moviesList: SharedFlow<ArrayList<MediaItemList>> = _moviesList

    private val _moviesStatus = MutableSharedFlow<Int>()
    val moviesStatus: SharedFlow<Int> = _moviesStatus

    private val _moreStatus = MutableSharedFlow<Int>()
    val moreStatus: SharedFlow<Int> = _moreStatus

    private val _refreshing = MutableSharedFlow<Boolean>()
    val refreshing: SharedFlow<Boolean> = _refreshing

    private val _totalCount = MutableSharedFlow<Int>()
    val totalCount: SharedFlow<Int> = _totalCount

    val params = ItemReqParams()

    /**
     * LinkedHashMap keeps filters in insertion order.
     */
    private val filters = LinkedHashMap<String, Any?>()

    /**
     * Created on first access only.
     */
    private val pageItems by lazy { ArrayList<MediaItemList>() }
    /** The list's kind and owner, set by the screen from its bundle. */
    var listType: MovieListType? = null
    var guid: String? = null

    /** Paging: the page last asked for, how many items are shown, the server's total, a request in flight. */
    var page = 1
    var loadedCount = 0
    var total = 0
    var isLoading = false

    /** What the list was opened for: its owner, its title and whether it lists the "Others" category. */
    var loadTitle: String = ""
    var isOthers = false

    fun setLoadParams(guid: String?, title: String, isOthers: Boolean) {
        this.guid = guid
        this.loadTitle = title
        this.isOthers = isOthers
    }

    /** Forgets the loaded items, so the next page starts an empty list. */
    fun reset() {
        pageItems.clear()
        loadedCount = 0
        total = 0
    }

    /**
     * A page arrived (item/list or favorite/list data): a reset list starts over, the items are
     * shown with the total, and an empty first page shows the empty state.
     */
    fun onPageLoaded(data: Any?, isReset: Boolean) {
        isLoading = false
        val items = when (data) {
            is MediaItemModel -> data.list
            is FavoritesListModel -> data.list
            else -> null
        } ?: emptyList()
        total = when (data) {
            is MediaItemModel -> data.total
            is FavoritesListModel -> data.total
            else -> null
        } ?: items.size
        if (isReset || page <= 1) pageItems.clear()
        pageItems.addAll(items)
        loadedCount = pageItems.size
        viewModelScope.launch {
            _moviesList.emit(ArrayList(pageItems))
            _totalCount.emit(total)
            _moviesStatus.emit(if (pageItems.isEmpty()) 2 else 0)
        }
    }

    /** A page failed: the request is done and the list shows its error state. */
    fun onPageFailed() {
        isLoading = false
        viewModelScope.launch { _moviesStatus.emit(3) }
    }
}
