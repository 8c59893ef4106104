package com.lorviro.tv.ui.main.viewmodel

import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.base.entity.params.ItemReqParams
import com.lorviro.framework.base.BaseViewModel
import com.lorviro.framework.ui.MultipleStatusView
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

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
}
