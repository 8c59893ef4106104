/*
 * Shows the contents of one folder, whose guid and title come as intent extras that openDirectory
 * writes. Instead of the base refresh, observeData fetches the list for the guid and loads the
 * folder's detail, which feeds the play, favorite and watched buttons. firstLoad stays true until
 * the first detail arrives, and from then on each onResume reloads the detail. currentGuid, taken
 * from ldMediaLibGuid, decides whether a layout change event applies to this screen.
 */
package com.lorviro.tv.ui.movie_list.activity

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.lorviro.framework.ui.MultipleStatusView
import com.lorviro.tv.R
import com.lorviro.tv.bean.FolderViewTypeModel
import com.lorviro.tv.databinding.ActivityFolderListBinding
import com.lorviro.tv.ui.movie_list.BaseMoviesListActivity
import com.lorviro.tv.ui.movie_list.viewmodel.DirectoryListViewModel
import com.lorviro.tv.widgets.moviesList.MoviesListView
import kotlinx.coroutines.launch
import unnamed.CommonHelper
import unnamed.MediaTypeUtils
import unnamed.MediaUtils
import unnamed.ResultUtils
import unnamed.ToastUtil
import unnamed.inVisible
import unnamed.launchOnLifecycle

class DirectoryListActivity: BaseMoviesListActivity<ActivityFolderListBinding, DirectoryListViewModel>() {

    companion object {
        /** Opens the folder [guid] with [title] as the screen title. */
        @JvmStatic
        fun openDirectory(context: android.content.Context, title: String, guid: String) {
            // The extra keys "title" and "guid" must match the keys of the intentExtra delegates
            // below, or the screen opens with empty values.
            val intent = android.content.Intent(context, DirectoryListActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("guid", guid)
            context.startActivity(intent)
        }
    }


    /** 父文件夹ID */
    private val guid by ResultUtils.intentExtra("", "guid")
    /** 标题 */
    private val name by ResultUtils.intentExtra("", "title")

    /**
     * Empty until ldMediaLibGuid emits, so layout events that arrive earlier are ignored.
     */
    var currentGuid = ""

    /**
     * Does not call super, so the base viewModel.refresh never runs for this screen.
     */
    override fun observeData() {
        viewModel.fetchList(guid = guid)
        loadDirectory(true)
    }


    override val titleText: String
        get() = name


    override val moviesListView: MoviesListView
        get() = viewBinding.viewMoviesList


    override val listStatusView: MultipleStatusView
        get() = viewBinding.multiView


    /**
     * The grouped-video filter is cleared with null, and the folder guid becomes the parent_guid
     * request parameter.
     */
    override fun setupViewModel() {
        viewModel.apply {
            setFilter(null, "exclude_grouped_video")
            params.putParam(guid, "parent_guid")
        }
    }


    override fun setupFilterData() {
        moviesListView.setFilterDialogData(MediaTypeUtils.getSortOptionsByType("Directory"))
    }


    override fun onFolderViewTypeChanged(model: FolderViewTypeModel) {
        // Only layout changes for this folder's library apply; events for other libraries are
        // dropped.
        if (model.mediaLibGuid != currentGuid) return
        moviesListView.setViewType(model.view)
    }


    override fun onScrollToNextFocus() {
        // The focus goes to the first visible button of the button bar, and the base class's
        // delayed focus request on the grid is skipped.
        viewBinding.viewMoviesList.binding.mediaBtnView.focusFirstVisible()
    }


    /**
     * Passing true shows the loading state, which only the first load does; later reloads after a
     * toggle or on resume keep the content on screen.
     */
    fun loadDirectory(init: Boolean) {
        val model = viewModel
        val parentGuid = guid
        if (init) {
            model.showLoading()
        }
        // fetchDetail is a suspend call, so it runs in the view model's own scope.
        model.viewModelScope.launch {
            model.fetchDetail(parentGuid)
        }
    }

//----------------------------------------------------------------------------------------------------
//                                      列表项操作
//----------------------------------------------------------------------------------------------------

    override fun onWatched() {
        viewModel.apply {
            itemDetail?.let {
                // noWatched holds the state before the toggle, and the call sends its opposite. So
                // a watched folder is marked unwatched, the toast says "unwatched", and the detail
                // reloads without the loading state.
                val noWatched = it.isWatchedOn()
                CommonHelper.fetchListByGuid(it.guid.orEmpty(), !noWatched) { _ ->
                    val content = if (noWatched) MediaUtils.getString(R.string.unwatched) else MediaUtils.getString(R.string.mark_watched)
                    ToastUtil.showShort(content, false)
                    this@DirectoryListActivity.loadDirectory(false)
                }
            }
        }
    }


    override fun onFavorite() {
        viewModel.apply {
            itemDetail?.let {
                // The favorite is toggled the same way, with the toast naming the new state, and
                // refreshDetail updates the view model with the old state.
                val isCollect = it.isFavoriteOn()
                CommonHelper.fetchDetailByGuid(it.guid.orEmpty(), !isCollect) { _ ->
                    val content = if (isCollect) MediaUtils.getString(R.string.cancel_collect) else MediaUtils.getString(R.string.collected)
                    ToastUtil.showShort(content, false)
                    refreshDetail(isCollect, false)
                }
            }
        }
    }


    override fun onPlay() {
        viewModel.itemDetail?.let {
            // Code -6 and code -16 each show a message instead of playing, and any other code
            // opens the player with the folder's playItemGuid.
            when (it.code) {
                -6 -> ToastUtil.showShort(getString(R.string.video_not_exist), false)
                -16 -> ToastUtil.showShort(getString(R.string.video_not_permission), false)
                else -> MediaTypeUtils.openByType(this, "player", it.playItemGuid, "")
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Skipped until the first detail has arrived, so the first resume does not load the detail
        // a second time.
        if (!firstLoad) loadDirectory(false)
    }


    override fun initData() {
        super.initData()
        // Any emitted detail, not only the first, clears firstLoad.
        launchOnLifecycle(this) { viewModel.ldItemDetail.collect { firstLoad = false } }
        launchOnLifecycle(this) { viewModel.ldMediaLibGuid.collect { currentGuid = it } }
        launchOnLifecycle(this) { viewModel.ldFavorite.collect { moviesListView.binding.mediaBtnView.updateFavoriteIcon(it) } }
        launchOnLifecycle(this) { viewModel.ldWatched.collect { moviesListView.setWatchStatus(it) } }
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        with(viewBinding) {
            viewMoviesList.isUpdated = true
            // The play icon in the button bar is hidden for folders.
            viewMoviesList.binding.mediaBtnView.binding.icPlay.inVisible()
        }
    }
}
