/*
 * The first commit's versions of members of HomeViewModel that the build does not hold as they
 * were (lastId, startLoad, fetchFirstSection, fetchSecondSection), kept out of the build (see the
 * README): the built HomeViewModel has its own lastId, startLoad, fetchFirstSection,
 * fetchSecondSection. It keeps the class's first-commit name.
 */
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

class HomeViewModel : BaseViewModel() {
    /**
     * Cursor saved by startLoad and written back when its load finishes.
     */
    private var lastId = 0L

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
