/*
 * Backs a folder's item list. The folder guid is both the query scope and the settings scope, and
 * filter tags are built for "Video" inside that folder. fetchDetail loads the folder's own detail
 * on the IO dispatcher and publishes it, its library guid and its favorite and watched marks on
 * flows with replay 1, so a later collector still gets the last values. View-type changes are
 * stored per folder and announced over EventBus, and other settings go through MoviesViewModel.
 */
package com.lorviro.tv.ui.movie_list.viewmodel

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.base.entity.list.FilterTagListModel
import com.lorviro.tv.bean.FilterTagWrapperModel
import com.lorviro.tv.app.MyApplication
import com.lorviro.tv.bean.FolderViewTypeModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.NetworkHolder
import unnamed.PlayInfoResultCallback
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.network.BaseResponse
import org.greenrobot.eventbus.EventBus
import unnamed.FilterTagBuilder
import unnamed.TaggedEvent
import unnamed.appContext

class DirectoryListViewModel : MoviesViewModel() {
    /**
     * These flows have no replay or buffer, so an emit suspends until collectors take it and a
     * collector that starts later misses it.
     */
    private val _folders = MutableSharedFlow<Any>()
    internal val _items   = MutableSharedFlow<Any>()
    internal val _selection = MutableSharedFlow<Any>()

    val folders   : SharedFlow<Any> = _folders
    val items     : SharedFlow<Any> = _items
    val selection : SharedFlow<Any> = _selection

    var folderGuid: String? = null
    /**
     * Parent and scope are both folderGuid, or an empty string while it is null.
     */
    override fun getParentGuid(): String = getScopeId()
    override fun getScopeId(): String = folderGuid.orEmpty()

    var itemDetail: ItemDetailModel? = null

    /** The folder's detail (item/{guid}). */
    val ldItemDetail = MutableSharedFlow<ItemDetailModel>(replay = 1)

    /** The library the folder belongs to. */
    val ldMediaLibGuid = MutableSharedFlow<String>(replay = 1)

    /** Favorite and watched marks of the folder. */
    val ldFavorite = MutableSharedFlow<Boolean>(replay = 1)
    val ldWatched = MutableSharedFlow<Boolean>(replay = 1)

    /** Loads the folder's detail and publishes it with its marks. */
    suspend fun fetchDetail(guid: String) {
        // Any exception or null data ends the call here: nothing is emitted and itemDetail keeps
        // its previous value.
        val detail = try {
            withContext(Dispatchers.IO) { NetworkHolder.api.getItemDetail(guid) }.data
        } catch (e: Exception) {
            null
        } ?: return
        // Kept so that refreshDetail can reload the same guid later.
        itemDetail = detail
        ldItemDetail.emit(detail)
        ldMediaLibGuid.emit(detail.ancestorGuid.orEmpty())
        ldFavorite.emit(detail.isFavoriteOn())
        ldWatched.emit(detail.isWatchedOn())
    }

    /** After the favorite mark was toggled from [wasFavorite]: the marks are published again. */
    fun refreshDetail(wasFavorite: Boolean, wasWatched: Boolean) {
        // Does nothing until a detail has loaded; a null guid reloads with an empty string.
        val detail = itemDetail ?: return
        viewModelScope.launch { fetchDetail(detail.guid.orEmpty()) }
    }

    /**
     * A play-info answer (PlayInfoCallback): [onResult] gets the play info of media [taskId], or
     * null when the server refused it. Returns the retry count: 0 after a success, one more after
     * a refusal.
     */
    fun handlePlayInfo(response: BaseResponse<PlayInfoModel>, retryCount: Int, taskId: String?, onResult: PlayInfoResultCallback): Int {
        // Data counts only on success, so a success with null data is treated as a refusal: with
        // retryCount 2 a refusal returns 3 and a success returns 0.
        val info = response.data.takeIf { response.isSuccess() }
        onResult(taskId, info)
        return if (info != null) 0 else retryCount + 1
    }

    override fun buildParams(filterTag: FilterTagListModel?): LinkedHashMap<String, FilterTagWrapperModel>? {
        val tags = filterTag ?: return null
        return FilterTagBuilder.buildFilters(MyApplication.instance.appContext(), tags, "Video", getScopeId(), null)
    }

    /**
     * Unlike the base refresh, this shows no loading state and emits nothing on refresh;
     * requestData itself sets the page back to 1.
     */
    override fun refresh() {
        viewModelScope.launch {
            requestData(isRefresh = true, showLoading = false)
        }
    }

    override fun getSettingKey(): String {
        val parentGuid = params.getParam("parent_guid")?.toString().orEmpty()
        // With no parent_guid parameter the key ends in an empty suffix.
        return "mdb:list:setting:item:$parentGuid"
    }

    override fun saveSetting(sKey: String, sValue: String) {
        if(sKey == "view_type") {
            // The view type is stored per folder under its own key, and this path reloads nothing.
            settingStore.updateSetting("mdb:list:setting:folder", getScopeId(), sKey, sValue)
            val model = FolderViewTypeModel(getScopeId(), sValue)
            EventBus.getDefault().post(TaggedEvent(model, "refresh_folder_view_type"))
        } else super.saveSetting(sKey, sValue)
    }
}
