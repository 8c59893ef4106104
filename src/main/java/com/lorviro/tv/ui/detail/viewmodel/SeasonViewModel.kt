package com.lorviro.tv.ui.detail.viewmodel

import unnamed.BitmapUtils
import unnamed.GetDetailRequest
import unnamed.NetworkClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.bean.EpisodeGroup
import kotlinx.coroutines.launch
import unnamed.NetworkHolder
import unnamed.SortSettingsController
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
    fun loadDetail(guid: String, isFavorite: Boolean) {
        NetworkClient.requestWithCallbacks(GetDetailRequest(guid, null, 3),
            ResponseHandler(isFavorite, this, 3), SeasonSuccessHandler(this,
                guid, isFavorite), false
        )
    }

    /** The seasons of the show (siblings of this season), for the season row. */
    val seasonList = MutableStateFlow<List<MediaItemList>>(emptyList())
    /** The episodes of the shown season. */
    val episodeList = MutableStateFlow<List<EpisodeItemModel>>(emptyList())
    /** Group lists handed to the group row; none is replayed, so a page started again keeps its row. */
    val episodeGroupList = MutableSharedFlow<List<EpisodeGroup>>()
    /** The cast of the show; empty until loaded. */
    val memberData = MutableStateFlow<List<Any>>(emptyList())
    val members = memberData
    /** Saves the card/button choice of the episode list. */
    val viewType = SortSettingsController(6, false)
    /** The show of the loaded season (set when its detail arrives); the season row lists its seasons. */
    var parentGuid: String? = null

    /** The first load of the page: the season's detail. */
    suspend fun loadInitialData(guid: String) = loadDetail(guid, true)

    fun refreshSeason(guid: String, isFavorite: Boolean) = loadDetail(guid, isFavorite)

    /**
     * Loads the season's episodes and, with [withSeasons], the show's seasons. A failed request
     * leaves the lists as they were.
     */
    fun loadSeason(guid: String, withSeasons: Boolean) {
        viewModelScope.launch {
            runCatching { NetworkHolder.api.listEpisodes(guid).data }.getOrNull()?.let { episodeList.value = it }
            val parent = parentGuid
            if (withSeasons && !parent.isNullOrEmpty()) {
                runCatching { NetworkHolder.api.listSeasons(parent).data }.getOrNull()?.let { seasonList.value = it }
            }
        }
    }

    /** Loads the cast of the show [guid] into [memberData]. */
    fun loadMembers(guid: String) {
        viewModelScope.launch {
            runCatching { NetworkHolder.api.listActors(guid, HashMap()).data?.list }.getOrNull()?.let { memberData.value = it }
        }
    }

}
