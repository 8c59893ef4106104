/*
 * Holds the shared request parameters, two string flows, and filter tag lists cached per LoadMode
 * for the movie list screen. loadFilterData reuses the cache when the DEFAULT list is filled,
 * applying the list for the requested mode. Otherwise it builds the DATA, WATCH and PERSON lists
 * from local tag maps and fetches remote filter data. The DATA list depends on the category and
 * watch-later arguments.
 */
package com.lorviro.tv.modules.list.movieList

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.params.ItemReqParams
import com.lorviro.framework.base.BaseViewModel
import com.lorviro.tv.bean.FilterClassifyTagModel
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import unnamed.ApplyFilterList
import unnamed.CoroutineDispatchers
import unnamed.CoroutineLauncher
import unnamed.FailCallback
import unnamed.FetchFilterData
import unnamed.FilterTagHelper
import unnamed.FlowFactory
import unnamed.ListChangeLogger
import unnamed.ListRegistry
import unnamed.LoadFilterCallback
import unnamed.LoadMode
import unnamed.PlayerManager

class MovieListViewModel2 : BaseViewModel() {

    val filterState = FlowFactory.create<String>()
    val filterStateFlow = filterState
    val listState = FlowFactory.create<String>()
    val listStateFlow = listState
    /**
     * LinkedHashMap keeps modes in insertion order; no line in this class writes the DEFAULT
     * entry, which is the one the cache check needs.
     */
    val filterListsByType: MutableMap<LoadMode, List<FilterClassifyTagModel>> = LinkedHashMap()
    /**
     * One instance for the view model's lifetime, written in place by the activity's updateParams.
     */
    val requestParams = ItemReqParams()

    /** Shows the loading state until the next list arrives. */
    fun showLoading() {
        loadingVisible.value = true
    }

    init {
       ListRegistry.register(ListChangeLogger.instance)
    }

    fun loadFilterData(filterType: LoadMode, parentGuid: String?, watchLater: Int, guid: String?) {
        // On a cache hit with no list for the requested mode, nothing is launched and the method
        // still returns.
        if (filterListsByType.isNotEmpty() && !filterListsByType[LoadMode.DEFAULT].isNullOrEmpty()) {
            filterListsByType[filterType]?.let {
                CoroutineLauncher.launch(viewModelScope, null, ApplyFilterList(this, it, null), 3)
            }
            return
        }
        loadingVisible.value = true
        val context = PlayerManager.getAppContext()
        val filterData = ArrayList<FilterClassifyTagModel>()
        val filterMap =
            FilterTagHelper.getDataTags(context, parentGuid, watchLater, "", false)
        filterMap.forEach { (key, value) ->
            filterData.add(FilterClassifyTagModel(key, value))
        }
        filterListsByType[LoadMode.DATA] = filterData

        val filterWorkData = ArrayList<FilterClassifyTagModel>()
        val watchTagMap = FilterTagHelper.getWatchTags(context)
        watchTagMap.forEach { (key, value) ->
            filterWorkData.add(FilterClassifyTagModel(key, value))
        }
        filterListsByType[LoadMode.WATCH] = filterWorkData

        val filterDirectorData = ArrayList<FilterClassifyTagModel>()
        val personTagMap = FilterTagHelper.getPersonTags(context)
        personTagMap.forEach { (key, value) ->
            filterDirectorData.add(FilterClassifyTagModel(key, value))
        }
        filterListsByType[LoadMode.PERSON] = filterDirectorData

        val onSuccessCallback = LoadFilterCallback(this@MovieListViewModel2, parentGuid, guid, filterType, 0)
        val onFailCallback = FailCallback(this@MovieListViewModel2,1)
        // Exactly one path is used: a normal category fills parent and category, while "Directory"
        // fills only itemCategory. Example: parentGuid "Directory" and guid "g1" send itemCategory
        // "g1" with parent and category null.
        val parent = Ref.ObjectRef<String?>()
        val itemCategory = Ref.ObjectRef<String?>()
        val category = Ref.ObjectRef<String?>()
        if (parentGuid != "Directory") {
            parent.element = guid
            category.element = parentGuid
        } else {
            itemCategory.element = guid
        }
        val request = FetchFilterData(parent, itemCategory, watchLater, category, null)

        CoroutineDispatchers.launchRequest(request, onFailCallback, onSuccessCallback)


    }



}
