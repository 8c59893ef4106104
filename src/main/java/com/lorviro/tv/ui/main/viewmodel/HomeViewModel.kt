package com.lorviro.tv.ui.main.viewmodel

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.framework.base.BaseViewModel
import com.lorviro.tv.R
import com.lorviro.tv.bean.ClassifyModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.HomeApi
import unnamed.RequestExecutor
import kotlin.coroutines.resume

/** 首页界面的ViewModel */
class HomeViewModel : BaseViewModel() {

    /**
     * Cursor saved by startLoad and written back when its load finishes.
     */
    private var lastId = 0L
    /**
     * Set while a load runs so a second startLoad call returns early instead of starting another
     * load.
     */
    private var loading = false

    private var refreshJob: Job? = null
    private var loadJob: Job? = null

    private val pendingItems = ArrayList<Any>()
    private val extraItems = ArrayList<Any>()

    /**
     * No replay and no buffer, so an emit with no collector is dropped, and late collectors never
     * see earlier lists.
     */
    private val _sections = MutableSharedFlow<List<MediaItemList>>()
    val sections: SharedFlow<List<MediaItemList>> = _sections

    private val _recommend = MutableSharedFlow<List<MediaItemList>>()
    val recommend: SharedFlow<List<MediaItemList>> = _recommend

    private val _history = MutableSharedFlow<List<MediaItemList>>()
    val history: SharedFlow<List<MediaItemList>> = _history

    private val _favorites = MutableSharedFlow<List<MediaItemList>>()
    val favorites: SharedFlow<List<MediaItemList>> = _favorites


    /** 首页 媒体分类列表 */
    val classifies: ArrayList<ClassifyModel> =
        arrayListOf(
            ClassifyModel("", icon = R.mipmap.ic_home_all_type, title = R.string.all),
            ClassifyModel("Movie", icon = R.mipmap.ic_home_movies_type, title = R.string.movie),
            ClassifyModel("TV", icon = R.mipmap.ic_home_tv_type, title = R.string.telecast),
            ClassifyModel("LiveChannel", icon = R.mipmap.ic_home_iptv_type, title = R.string.iptv_live),
            ClassifyModel("Video", icon = R.mipmap.ic_home_other_type, title = R.string.others)
        )


    /** 开始分段加载 */
    fun startLoad() {
        // Does nothing when no items are pending or a load is already running.
        if (pendingItems.isEmpty() || loading) return
        val cursor = lastId
        loading = true
        loadJob = viewModelScope.launch {
            _sections.emit(fetchFirstSection())
            // Writes back the cursor captured before launch, so changes to lastId made during the
            // load are overwritten.
            lastId = cursor
            loading = false
        }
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
    suspend fun fetchFirstSection(): List<MediaItemList> {
        // The request resumes the coroutine once, from either callback, so a failed request gives
        // an empty list rather than an exception.
        return suspendCancellableCoroutine { cont ->
            RequestExecutor.execute(
                { HomeApi.firstSection() },
                {
                    cont.resume(emptyList<MediaItemList>())
                },
                { result: List<MediaItemList>? ->
                    cont.resume(result.orEmpty())
                },
                false
            )
        }
    }

    /** 请求第二段数据，失败时返回空列表 */
    suspend fun fetchSecondSection(): List<MediaItemList> {
        // Same contract as fetchFirstSection: failure or a null result gives an empty list.
        return suspendCancellableCoroutine { cont ->
            RequestExecutor.execute(
                { HomeApi.secondSection() },
                {
                    cont.resume(emptyList<MediaItemList>())
                },
                { result: List<MediaItemList>? ->
                    cont.resume(result.orEmpty())
                },
                false
            )
        }
    }
}
