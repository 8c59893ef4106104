/*
 * Loads one favorites tab as a movie list, using the shared list logic of MoviesViewModel. The
 * value of type selects the settings key, the parent guid and the filters, and limits the sort for
 * live channels. Each override reads type when it is called, so type must be set before they run.
 */
package com.lorviro.tv.ui.favorite.viewmodel

import com.lorviro.base.entity.list.FilterTagListModel
import com.lorviro.tv.bean.FilterTagWrapperModel
import com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import unnamed.AppContext
import unnamed.FailureHandler
import unnamed.FilterTagBuilder
import unnamed.MapLoaderCoroutine
import unnamed.NetworkClient
import unnamed.ResponseHandler
import unnamed.SortOption

class FavoriteTypeViewModel : MoviesViewModel() {
    var type = ""
    /**
     * An empty type maps to "all"; "LiveChannel", for example, gives
     * favorite:list:setting:livechannel.
     */
    override fun getSettingKey(): String =
        "favorite:list:setting:" + (if (type.isNotEmpty()) type.lowercase(Locale.ROOT) else "all")
    override fun getParentGuid(): String = type
    override fun getScopeId(): String = ""

    override fun normalizeSort(result: SortOption) {
        if (type == "LiveChannel") {
            // Live channels keep only these two sort fields; any other field falls back to
            // create_time, descending.
            if (result.sortBy != "create_time" && result.sortBy != "sort_title") {
                result.sortBy = "create_time"
                result.order = "DESC"
            }
        }
    }

    override fun requestData(
        isFirstPage: Boolean,
        isAppended: Boolean
    ) {
        // Copied so the request holds its own snapshot of the current filter map.
        val params = HashMap(filterParams.paramMap)
        val successHandler = ResponseHandler(this, isFirstPage, 2)
        val errorHandler = FailureHandler(this, isFirstPage, 0)
        NetworkClient.request(MapLoaderCoroutine(params, null, 0), errorHandler, successHandler, false)
    }

    override fun buildParams(params: FilterTagListModel?): LinkedHashMap<String, FilterTagWrapperModel>? {
        if (params == null) return null
        return FilterTagBuilder.buildFiltersDefault(
            AppContext.getContext(),
            params,
            type
        )
    }
}
