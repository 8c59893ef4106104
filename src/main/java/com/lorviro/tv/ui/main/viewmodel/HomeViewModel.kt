package com.lorviro.tv.ui.main.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.base.entity.list.PlayListItemModel
import com.lorviro.framework.base.BaseViewModel
import com.lorviro.tv.R
import com.lorviro.tv.bean.ClassifyModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import unnamed.HomeApi
import unnamed.HomeInitialData

/** 首页界面的ViewModel */
class HomeViewModel : BaseViewModel() {

    /**
     * Id of the current reload. MainActivity increments it for every full reload, so results of
     * an older request can be recognised and dropped.
     */
    var lastId = 0L
    /**
     * Set while a section load runs so a second startLoad call returns early instead of starting
     * another load.
     */
    var loading = false

    var refreshJob: Job? = null
    var loadJob: Job? = null

    /** The libraries shown on the home screen. */
    var libraries: List<MediaAlbumModel> = emptyList()

    /** Libraries whose rows are not loaded yet, in server order. */
    val pendingItems = ArrayList<Any>()
    private val extraItems = ArrayList<Any>()

    /**
     * No replay and no buffer, so an emit with no collector is dropped, and late collectors never
     * see earlier lists.
     */
    private val _sections = MutableSharedFlow<HomeInitialData>()
    /** The first screen: libraries and continue-watching records. */
    val sections: SharedFlow<HomeInitialData> = _sections

    private val _recommend = MutableSharedFlow<List<ClassifyModel>>()
    /** The classify counts were updated. */
    val recommend: SharedFlow<List<ClassifyModel>> = _recommend

    private val _history = MutableSharedFlow<List<PlayListItemModel>>()
    /** A fresh continue-watching list. */
    val history: SharedFlow<List<PlayListItemModel>> = _history

    private val _favorites = MutableSharedFlow<Map<MediaAlbumModel, List<MediaItemList>>>()
    /** Rows of recently added items, one per library, appended below the classify row. */
    val favorites: SharedFlow<Map<MediaAlbumModel, List<MediaItemList>>> = _favorites

    /** The same four flows under the names the other pass collects (MainActivityFlowCollector). */
    val pageStateFlow: SharedFlow<HomeInitialData> get() = sections
    val tabStateFlow: SharedFlow<List<ClassifyModel>> get() = recommend
    val dialogStateFlow: SharedFlow<Map<MediaAlbumModel, List<MediaItemList>>> get() = favorites
    val accountStateFlow: SharedFlow<List<PlayListItemModel>> get() = history


    /** 首页 媒体分类列表 */
    val classifies: ArrayList<ClassifyModel> =
        arrayListOf(
            ClassifyModel("", backgroundRes = R.mipmap.ic_home_all_type, title = R.string.all),
            ClassifyModel("Movie", backgroundRes = R.mipmap.ic_home_movies_type, title = R.string.movie),
            ClassifyModel("TV", backgroundRes = R.mipmap.ic_home_tv_type, title = R.string.telecast),
            ClassifyModel("LiveChannel", backgroundRes = R.mipmap.ic_home_iptv_type, title = R.string.iptv_live),
            ClassifyModel("Video", backgroundRes = R.mipmap.ic_home_other_type, title = R.string.others)
        )

    /**
     * Full reload of the home screen: the play list and the libraries first, then the first
     * library rows and the classify counts.
     */
    suspend fun startLoad() {
        val requestId = lastId
        val first = coroutineScope {
            val playList = async { HomeApi.playList() }
            val albums = async { HomeApi.mediaLibraries() }
            HomeInitialData(albums.await(), playList.await())
        }
        if (requestId != lastId) return
        libraries = first.mediaGallery
        pendingItems.clear()
        pendingItems.addAll(first.mediaGallery)
        _sections.emit(first)
        loadSections(requestId)
        val counts = HomeApi.mediaCounts()
        if (requestId != lastId) return
        counts.forEach { (type, count) -> updateClassifyCount(count.toInt(), type) }
        val total = counts.values.sum()
        updateClassifyCount(total.toInt(), "")
        _recommend.emit(classifies.toList())
    }

    /** Loads the next library rows when the list scrolls near its end. */
    fun loadMoreSections() {
        if (pendingItems.isEmpty() || loading) return
        val requestId = lastId
        loadJob = viewModelScope.launch { loadSections(requestId) }
    }

    /** Loads up to two pending libraries and emits their rows. */
    private suspend fun loadSections(requestId: Long) {
        if (pendingItems.isEmpty() || loading) return
        loading = true
        try {
            val batch = pendingItems.take(2).filterIsInstance<MediaAlbumModel>()
            pendingItems.subList(0, minOf(2, pendingItems.size)).clear()
            val rows = LinkedHashMap<MediaAlbumModel, List<MediaItemList>>()
            for (album in batch) {
                val items = HomeApi.recentItems(album)
                if (items.isNotEmpty()) rows[album] = items
            }
            if (requestId == lastId) _favorites.emit(rows)
        } finally {
            loading = false
        }
    }

    /** Reloads only the continue-watching row. */
    suspend fun refreshPlayList() {
        _history.emit(HomeApi.playList())
    }

    /** 更新分类数量 */
    fun updateClassifyCount(count: Int, type: String) {
        // The empty type matches the "all" entry; an unknown type leaves the list unchanged.
        val index = classifies.indexOfFirst { it.type == type }
        if (index >= 0) {
            // Replaces the element with a copy instead of changing it in place.
            classifies[index] = classifies[index].copy(count = count)
        }
    }


    /** 请求第一段数据，失败时返回空列表 */
    suspend fun fetchFirstSection(): List<MediaAlbumModel> = HomeApi.mediaLibraries()

    /** 请求第二段数据，失败时返回空列表 */
    suspend fun fetchSecondSection(): List<PlayListItemModel> = HomeApi.playList()

    companion object {
        /** The two section loads for a hand-written continuation: the result, or COROUTINE_SUSPENDED. */
        fun fetchFirstSection(model: HomeViewModel, completion: Continuation<Any?>): Any? =
            (suspend { model.fetchFirstSection() }).startCoroutineUninterceptedOrReturn(completion)

        fun fetchSecondSection(model: HomeViewModel, completion: Continuation<Any?>): Any? =
            (suspend { model.fetchSecondSection() }).startCoroutineUninterceptedOrReturn(completion)
    }
}
