/*
 * Backs a TV screen that lists movies, shows, folders or favourites, with filter tags and paging.
 * applyFilter loads the filter tags once, either the "Others" tags or the local and server tags
 * built by loadFilterTags. After that it only re-emits the tags stored in filterTagMap. fetchItems
 * merges one filter key and value into the shared requestParams, advances page and sends either a
 * movie request or a favourites request, each with its own callback objects. Because
 * requestParams, page and filterTagMap live on after each call, filters and page numbers build up
 * across calls. onPageLoaded and the folder methods publish their results through the StateFlows
 * at the end of the class.
 */
package com.lorviro.tv.modules.list.type

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.params.ItemReqParams
import com.lorviro.base.entity.params.ItemTags
import com.lorviro.framework.base.BaseViewModel
import com.lorviro.tv.bean.FilterClassifyTagModel
import com.lorviro.tv.bean.MovieListType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import unnamed.AppContextProvider
import unnamed.CoroutineDispatchers
import unnamed.CoroutineLauncher
import unnamed.FavoritesLoadedCallback
import unnamed.FetchFavoritesRequest
import unnamed.FetchMoviesRequest
import unnamed.FilterTagStore
import unnamed.FilterTagsEmitTask
import unnamed.FilterTagsLoadedCallback
import unnamed.FilterTagsRequest
import unnamed.ListLoadFailedCallback
import unnamed.ListLoadedCallback
import unnamed.ListUtils
import unnamed.LoadMode
import unnamed.Logger
import unnamed.OthersTagsFailedCallback
import unnamed.OthersTagsLoadedCallback
import unnamed.OthersTagsRequest
import unnamed.RequestFailedCallback
import unnamed.ScreenKey
import unnamed.ScreenTracker
import unnamed.StateFactory
import unnamed.StateHolder
import unnamed.StringUtils

class MovieTypeViewModel : BaseViewModel() {
    /**
     * Null until the first request; fetchItems treats null as 0, so the first request asks for
     * page 1.
     */
    var page: Int? = null
    /**
     * fetchItems sends nothing when this and currentTotal are equal and both non-zero; for
     * example, both at 40 blocks every further load.
     */
    var lastTotal = 0
    var currentTotal = 0
    /**
     * A value of 1 means single-select filters. It is passed to FilterTagStore through
     * isSingleSelect.
     */
    var filterMode: Int? = null
    /**
     * Each exposed state below refers to the same holder object as its mutable partner.
     */
    val mutableSearchState: StateHolder = StateFactory.create()
    val searchState = mutableSearchState
    val mutableListState: StateHolder = StateFactory.create()
    val listState = mutableListState
    val mutableFavoriteState: StateHolder = StateFactory.create()
    val favoriteState = mutableFavoriteState
    val mutableFolderState: StateHolder = StateFactory.create()
    val folderState = mutableFolderState
    val mutableDetailState: StateHolder = StateFactory.create()
    val detailState = mutableDetailState

    // 存储Filter标签
    val filterTagMap = linkedMapOf<LoadMode, MutableList<FilterClassifyTagModel>>()
    /**
     * One shared params object: each fetchItems call changes only some fields, so earlier filters,
     * directory ids and sort choices stay in effect.
     */
    val requestParams = ItemReqParams()

    init {
        // Registers this screen with ScreenTracker as soon as the view model is created.
        ScreenTracker.add(ScreenKey.MOVIE_TYPE)
    }

    fun isSingleSelect(): Boolean {
        return filterMode == 1
    }

    /**
     * Asks for page 1 with no parent or label, so while tags are missing it always goes through
     * loadFilterTags and never through the "Others" request.
     */
    fun filterBy(type: String, filterType: LoadMode) = applyFilter(filterType, type, null, null, 1)

    fun applyFilter(filterType: LoadMode, key: String?, parentKey: String?, label: String?, pageNums: Int) {
        // Missing or empty DEFAULT tags: show the loading indicator and fetch the tags before
        // anything can be emitted.
        if (filterTagMap[LoadMode.DEFAULT].isNullOrEmpty()) {
            loadingVisible.value = true
            // The "Others" label asks the server for that category's tags under parentKey; every
            // other label builds local tags and asks for server tags.
            if (label == "Others") {
                CoroutineDispatchers.request(
                    OthersTagsRequest(parentKey, null),
                    OthersTagsFailedCallback(this, filterType, key, parentKey, label, pageNums),
                    OthersTagsLoadedCallback(this, filterType, key, parentKey, label, pageNums)
                )
            } else {
                loadFilterTags(filterType, key, parentKey, label, pageNums)
            }
        } else {
            // 已经获取到Filter
            filterTagMap[filterType]?.let {
                // Re-emits the stored tags for this mode through a launched task; if the map has
                // no entry for filterType, nothing happens.
                CoroutineLauncher.launch(viewModelScope, null, FilterTagsEmitTask(this, it, null), 3)
            }
        }
    }

    //region loadFilterTags
    fun loadFilterTags(
        filterType: LoadMode,
        key: String?,
        parentKey: String?,
        remark: String?,
        pageNums: Int
    ) {
        val context: Context = AppContextProvider.getContext()
        val dataTags = ArrayList<FilterClassifyTagModel>()
        // Each store entry becomes one FilterClassifyTagModel, and entries keep the order the
        // store's map returns them in.
        for (entry in FilterTagStore.getFilterTags(context, key, pageNums, remark, isSingleSelect()).entries) {
            dataTags.add(FilterClassifyTagModel(entry.key, entry.value))
        }
        filterTagMap[LoadMode.DATA] = dataTags
        val watchTags = ArrayList<FilterClassifyTagModel>()
        for (entry in FilterTagStore.getWatchTags(context).entries) {
            watchTags.add(FilterClassifyTagModel(entry.key, entry.value))
        }
        filterTagMap[LoadMode.WATCH] = watchTags
        val personTags = ArrayList<FilterClassifyTagModel>()
        for (entry in FilterTagStore.getPersonTags(context).entries) {
            personTags.add(FilterClassifyTagModel(entry.key, entry.value))
        }
        filterTagMap[LoadMode.PERSON] = personTags
        // The success callback carries the original key, parentKey, remark and filterType, so the
        // response can be matched to this request.
        val onSuccess = FilterTagsLoadedCallback(this, key, parentKey, remark, filterType)
        val onFail = RequestFailedCallback(this, 0)
        // Each of these holders stays null unless the branch below fills it.
        val ancestorGuidRef = Ref.ObjectRef<String?>()
        val parentGuidRef = Ref.ObjectRef<String?>()
        val typeRef = Ref.ObjectRef<String?>()
        // Directory 按父目录传参，其他类型同时传类型
        if (key != "Directory") {
            ancestorGuidRef.element = parentKey
            typeRef.element = key
        } else {
            parentGuidRef.element = parentKey
        }
        CoroutineDispatchers.request(
            FilterTagsRequest(ancestorGuidRef, parentGuidRef, pageNums, typeRef, null),
            onFail,
            onSuccess
        )
    }
    //endregion

    //region fetchItems
    fun fetchItems(
        directoryId: String?,
        key: String?,
        value: String?,
        listType: MovieListType,
        sortColumn: String?,
        sortType: String?,
        isRefresh: Boolean,
    ) {
        if (currentTotal == lastTotal && currentTotal != 0 && lastTotal != 0) return
        if (isRefresh) {
            loadingVisible.value = true
        }
        var oldWatched = ""
        var oldSortColumn: String = requestParams.sortColumn
        var oldSortType: String = requestParams.sortType
        if (requestParams.tags != null) {
            oldWatched = requestParams.tags?.watched ?: ""
        }
        key?.let {
            // A null value gives these defaults: watched "", sort column "create_time", sort type
            // "DESC".
            if (it == "watched") {
                oldWatched = value ?: ""
            }
            if (it == "sort_column") {
                oldSortColumn = value ?: "create_time"
            }
            if (it == "sort_type") {
                oldSortType = value ?: "DESC"
            }
        }
        // An explicit sortColumn or sortType wins over the key/value pair. Example: key
        // "sort_column", value "name" and sortColumn "create_time" end with "create_time".
        if (sortColumn != null) {
            oldSortColumn = sortColumn
        }
        if (sortType != null) {
            oldSortType = sortType
        }
        when (listType) {
            // Folder and favourite lists are scoped by direct parent. Other lists are scoped by
            // ancestor and also set excludeGroupedVideo to 1.
            MovieListType.FOLDER, MovieListType.FAVORITE -> {
                requestParams.parentGuid = directoryId
            }

            else -> {
                requestParams.ancestorGUID = directoryId
                requestParams.excludeGroupedVideo = 1
            }
        }
        val isFav = listType == MovieListType.FAVORITE
        if (requestParams.tags == null) {
            requestParams.tags = ItemTags()
        }
        key?.let {
            when (it) {
                "type" -> {
                    // For favourites, a null or blank value clears the type filter and "TV"
                    // expands to TV plus Season. Any other value becomes a one-item list.
                    requestParams.tags!!.type = if ((value == null || StringUtils.isBlank(value)) && isFav) {
                        // null or blank
                        null
                    } else if (isFav) {
                        // 电视剧
                        if (value == "TV") CoroutineLauncher.listOf("TV", "Season") else ListUtils.listOf(
                            value
                        ) as List<String>
                    } else {
                        ListUtils.listOf(value) as List<String>
                    }
                }

                "color_range" -> {
                    requestParams.tags!!.colorRange = value
                }

                "locate" -> {
                    requestParams.tags!!.locate = value
                }

                "genres" -> {
                    // toInt throws NumberFormatException for a non-numeric genres value.
                    requestParams.tags!!.genres = value?.toInt()
                }

                "recognition_status" -> {
                    requestParams.tags!!.recognitionStatus = value
                }

                "decade" -> {
                    requestParams.tags!!.decade = value
                }

                "audio_type" -> {
                    requestParams.tags!!.audioType = value
                }

                "resolution" -> {
                    requestParams.tags!!.resolution = value
                }

                "watched" -> {
                    requestParams.tags!!.watched = value
                }

                "sort_type" -> {
                    value?.let { it1 -> requestParams.sortType = it1 }
                }

                "sort_column" -> {
                    value?.let { it1 -> requestParams.sortColumn = it1 }
                }

                else -> {
                    // Do Nothing
                }
            }
        }
        // With a non-blank ancestor id and no type chosen, the request asks for all four kinds;
        // the ancestor id may have been set by an earlier call.
        requestParams.ancestorGUID?.let {
            if (!StringUtils.isBlank(it) && requestParams.tags!!.type.isNullOrEmpty()) {
                requestParams.tags!!.type = CoroutineLauncher.listOf("TV", "Movie", "Directory", "Video")
            }
        }
        requestParams.sortType = oldSortType
        requestParams.sortColumn = oldSortColumn
        // Every call that passes the guard moves the page on by one, refresh included: null goes
        // to 1, then 1 goes to 2.
        val nextPage = (page ?: 0) + 1
        page = nextPage
        requestParams.page = nextPage
        // Keeps the previous watched filter unless this call's key was "watched".
        requestParams.tags!!.watched = oldWatched
        Logger.debug("generateParams", requestParams.toString())
        // Favourites go to a separate request with its own callbacks; every other list type goes
        // to the movie list request.
        if (listType != MovieListType.FAVORITE) {
            val onSuccess = ListLoadedCallback(isRefresh, this, 2)
            val onFail = ListLoadFailedCallback(isRefresh, this, 1)
            CoroutineDispatchers.request(FetchMoviesRequest(requestParams, null), onFail, onSuccess)
        } else {
            val onSuccess = FavoritesLoadedCallback(this, isRefresh, false)
            val onFail = RequestFailedCallback(this, 3)
            CoroutineDispatchers.request(FetchFavoritesRequest(requestParams, null), onFail, onSuccess)
        }
    }
    //endregion

    companion object {
        /**
         * 加载收藏列表
         */
        @JvmStatic
        fun loadFavorites(viewModel: MovieTypeViewModel, filterType: String? = null, others: String? = null, isClear: Boolean = false) {
            // Favourites have no directory and no explicit sort, so only the key/value pair and
            // the saved params shape the request.
            viewModel.fetchItems(
                directoryId = null,
                key = filterType,
                value = others,
                listType = MovieListType.FAVORITE,
                sortColumn = null,
                sortType = null,
                isRefresh = isClear
            )
        }

        /**
         * 加载电影/电视剧列表
         */
        @JvmStatic
        fun queryList(
            viewModel: MovieTypeViewModel,
            directoryId: String? = null,
            key: String? = null,
            value: String? = null,
            from: MovieListType,
            isRefresh: Boolean = false,
            sortColumn: String? = null,
            sortType: String? = null,
        ) {
            viewModel.fetchItems(directoryId, key, value, from, sortColumn, sortType, isRefresh)
        }
    }

    /** The items loaded so far for the grid (every page appended; a refresh starts again). */
    val movieList = kotlinx.coroutines.flow.MutableStateFlow<MovieList?>(null)

    /** True once the first page has come: the screen hands the focus to the filter panel or the grid. */
    val firstFocus = kotlinx.coroutines.flow.MutableStateFlow<Boolean?>(null)

    /** The folder's own items (FOLDER lists and the "Others" category), for the header's play button. */
    val folderInfo = kotlinx.coroutines.flow.MutableStateFlow<List<com.lorviro.base.entity.list.MediaItemList>?>(null)

    /** The folder's detail, asked for beside its items. */
    val folderDetail = kotlinx.coroutines.flow.MutableStateFlow<com.lorviro.base.entity.detail.ItemDetailModel?>(null)

    /**
     * With no collector, an emitted effect is lost. With one slow collector, one effect can wait
     * in the buffer, and further tryEmit calls return false until it is taken.
     */
    val uiEffect = kotlinx.coroutines.flow.MutableSharedFlow<UiEffect>(extraBufferCapacity = 1)

    /** One page of the grid's items. */
    class MovieList(val data: List<com.lorviro.base.entity.list.MediaItemList>, val total: Int)

    sealed class UiEffect {
        object NavigateToLogin : UiEffect()
        class NavigateToDetail(val movieActInfo: com.lorviro.base.entity.list.MediaItemList, val position: Int) : UiEffect()
    }

    /** The filter bar changed: [key]/[value] is the filter group and its choice, then the list is loaded again. */
    fun updateParamsAndLoad(
        directoryId: String?,
        key: String?,
        value: String?,
        listType: MovieListType,
        sortColumn: String?,
        sortType: String?,
        isRefresh: Boolean,
    ) {
        // Same path as fetchItems, so the same total guard and page advance apply.
        fetchItems(directoryId, key, value, listType, sortColumn, sortType, isRefresh)
    }

    /** A page arrived (see ListLoadedCallback): a refresh or the first page replaces the grid's items, a later page adds to them. */
    fun onPageLoaded(model: com.lorviro.base.entity.list.MediaItemModel?, isRefresh: Boolean) {
        loadingVisible.value = false
        val loaded = model?.list.orEmpty()
        // Example: on page 2 with 20 items shown and 20 loaded, the grid holds 40. On a refresh or
        // on page 1, only the 20 new items remain.
        val items = if (isRefresh || page == 1) loaded else movieList.value?.data.orEmpty() + loaded
        // When the response has no total, the total falls back to the number of items held.
        movieList.value = MovieList(items, model?.total ?: items.size)
        // Set only once, so the focus handover happens on the first page and not on later ones.
        if (firstFocus.value != true) firstFocus.value = true
    }

    /** An item of the grid was chosen: its detail opens. */
    fun openItem(item: com.lorviro.base.entity.list.MediaItemList, position: Int) {
        // The result of tryEmit is not checked, so the effect is lost when no collector is active
        // or the buffer is full.
        uiEffect.tryEmit(UiEffect.NavigateToDetail(item, position))
    }

    fun requestFolderInfo(guid: String) {
        viewModelScope.launch {
            // Fetched on the IO dispatcher; any exception makes folderDetail null rather than
            // failing the coroutine.
            folderDetail.value = runCatching {
                kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { unnamed.NetworkHolder.api.getItemDetail(guid) }.data
            }.getOrNull()
        }
    }

    fun requestFolderItems(guid: String) {
        viewModelScope.launch {
            folderInfo.value = runCatching {
                // Only the first page of the folder's children is asked for; a failure or a
                // missing list leaves an empty list.
                val params = ItemReqParams().apply { parentGuid = guid; page = 1 }
                kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { unnamed.NetworkHolder.api.listItems(params) }.data?.list
            }.getOrNull().orEmpty()
        }
    }

}
