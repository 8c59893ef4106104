package com.lorviro.tv.ui.detail.viewmodel

import unnamed.BitmapUtils
import unnamed.GetDetailRequest
import unnamed.NetworkClient
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.ResponseHandler
import unnamed.SeasonSuccessHandler
import unnamed.TrMediaPageConfig

class SeasonViewModel: MediaViewModel() {
    /**
     * Starts as an empty list, so observers see no episodes before the first load.
     */
    val episodeListState = MutableStateFlow(emptyList<Any>())
    val episodeListStateView = episodeListState
    val seasonState = BitmapUtils.newFlow()
    val seasonStateView = seasonState
    val castState = BitmapUtils.newFlow()
    val castStateView = castState
    val favoriteState = BitmapUtils.newFlow()
    val favoriteStateView = favoriteState

    val episodePager = TrMediaPageConfig(6, false)

    // 单集列表缓存
    val episodeCache = LinkedHashMap<Any, Any>()
    /**
     * The favorite flag goes to both handlers, so success and failure handling both see it.
     */
    fun loadSeason(guid: String, isFavorite: Boolean) {
        NetworkClient.requestWithCallbacks(GetDetailRequest(guid, null, 3),
            ResponseHandler(isFavorite, this, 3), SeasonSuccessHandler(this,
                guid, isFavorite), false
        )
    }

}
