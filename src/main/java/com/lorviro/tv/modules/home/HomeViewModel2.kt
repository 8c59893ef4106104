/*
 * A home-screen view model holding four fixed category entries, an item list and four event flows
 * (filter, sort, page, selection), each also exposed under a second name for the same object.
 * loadItems starts HomeItemsLoadTask in viewModelScope, guarded by isLoading. loadData sends a
 * HomeDataRequest with the default failure callback and a result callback bound to this model.
 */
package com.lorviro.tv.modules.home

import androidx.lifecycle.viewModelScope
import com.lorviro.framework.base.BaseViewModel
import com.lorviro.tv.R
import com.lorviro.tv.bean.ClassifyModel
import unnamed.CoroutineDispatchers
import unnamed.CoroutineLauncher
import unnamed.EventFlows
import unnamed.FailCallbacks
import unnamed.HomeDataRequest
import unnamed.HomeItemsLoadTask
import unnamed.HomeResultCallback

class HomeViewModel2 : BaseViewModel() {
    /**
     * Blocks loadItems from launching again while true.
     */
    private var isLoading: Boolean = false

    /**
     * Each entry pairs a key with an icon and a label resource; the order here is the order of the
     * list.
     */
    val classifyModels = CoroutineLauncher.listOf(
        ClassifyModel("", null, R.mipmap.ic_home_all_type, R.string.all),
        ClassifyModel("Movie", null, R.mipmap.ic_home_movies_type, R.string.movie),
        ClassifyModel("TV", null, R.mipmap.ic_home_tv_type, R.string.telecast),
        ClassifyModel("Video", null, R.mipmap.ic_home_other_type, R.string.others)
    )
    val items = arrayListOf<ClassifyModel>()

    private val filterState = EventFlows.create<String?>()
    val filterStateAlias = filterState

    private val sortState = EventFlows.create<Pair<String, Int?>?>()
    val sortStateAlias = sortState

    private val pageState = EventFlows.create<HomeMenuModel?>()
    val pageStateAlias = pageState

    private val selectionState = EventFlows.create<Boolean?>()
    val selectionStateAlias = selectionState

    // 列表不为空时只启动一次加载
    fun loadItems() {
        // An empty items list launches nothing, even on the first call.
        if (items.isNotEmpty() && !isLoading) {
            isLoading = true
            CoroutineLauncher.launch(viewModelScope, block = HomeItemsLoadTask(this, null))
        }
    }

    fun loadData() {
        CoroutineDispatchers.request(HomeDataRequest(null), FailCallbacks.DEFAULT, HomeResultCallback(this, 2))
    }

}
