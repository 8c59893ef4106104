/*
 * Drives a library's list: scope and parent are both the "ancestor_guid" parameter that the
 * activity sets, and the album picks the special cases. For "Others" libraries, settings other
 * than view_type are stored per folder, and refresh skips the base's refresh event. IPTV albums
 * are always sorted by title ascending and build their filters for LiveChannel.
 */
package com.lorviro.tv.ui.movie_list.viewmodel

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.list.FilterTagListModel
import com.lorviro.tv.bean.FilterTagWrapperModel
import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.tv.app.MyApplication
import kotlinx.coroutines.launch
import unnamed.FilterTagBuilder
import unnamed.SortParams
import unnamed.appContext

class MediaLibraryListViewModel: MoviesViewModel() {
    var album: MediaAlbumModel? = null

    override fun getParentGuid(): String = getScopeId()

    /**
     * Read from params on every call, so it follows any change to ancestor_guid; it is empty while
     * that parameter is unset.
     */
    override fun getScopeId(): String = params.getParam("ancestor_guid")?.toString().orEmpty()

    override fun getSettingKey(): String = "mdb:list:setting"

    override fun saveSetting(sKey: String, sValue: String) {
        // Others libraries keep every setting except view_type per folder scope. view_type stays
        // under the shared key. A sort change is applied and the list reloaded as in the base.
        if (album?.category == "Others" && sKey != "view_type") {
            settingStore.updateSetting("mdb:list:setting:other:folder", getScopeId(), if (sKey == "sort_column") "sort_field" else sKey, sValue)
            if (sKey == "sort_column" || sKey == "sort_type") {
                params.putParam(sValue, sKey)
                // loadNextPage(false) sets the page to 1 and reloads with the loading state shown.
                loadNextPage(false)
            }
        } else super.saveSetting(sKey, sValue)
    }

    override fun normalizeSort(result: SortParams) {
        if (album?.isIptv()==true&&result.sortColumn!="sort_title") {
            result.sortColumn = "sort_title"
            result.sortType = "ASC"
        }
    }

    override fun refresh() {
        // Shows loading but does not emit on refresh; requestData resets the page to 1 itself.
        if (album?.category == "Others") {
            showLoading()
            viewModelScope.launch {
                requestData(isRefresh = true, showLoading = false)
            }
        }else super.refresh()
    }

    override fun buildParams(filterTag: FilterTagListModel?): LinkedHashMap<String, FilterTagWrapperModel>? {
        val tags = filterTag ?: return null
        // The category is passed along and is empty when album is null; the type is LiveChannel
        // for IPTV, otherwise null.
        return FilterTagBuilder.buildFilters(MyApplication.instance.appContext(), tags, if(album?.isIptv()==true)"LiveChannel" else null, params.getParam("ancestor_guid")?.toString().orEmpty(), album?.category.orEmpty())
    }
}
