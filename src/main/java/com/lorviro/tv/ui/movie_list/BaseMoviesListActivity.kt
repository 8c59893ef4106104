package com.lorviro.tv.ui.movie_list

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.framework.ui.MultipleStatusView
import com.lorviro.tv.R
import com.lorviro.tv.bean.FolderViewTypeModel
import com.lorviro.tv.bean.MediaStateEvent
import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter
import com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel
import com.lorviro.tv.ui.movie_list.viewmodel.getParam
import com.lorviro.tv.widgets.moviesList.MoviesListView
import org.greenrobot.eventbus.ThreadMode
import unnamed.CommonHelper
import org.greenrobot.eventbus.EventBus
import unnamed.MediaUtils
import unnamed.MoviesListEmitter
import unnamed.OnMoviesHandle
import unnamed.MediaNavigator
import unnamed.OnListScrollListener
import unnamed.TaggedEvent
import unnamed.launchOnLifecycle
import org.greenrobot.eventbus.Subscribe

/**
 * 影视列表的抽象基类
 */
abstract class BaseMoviesListActivity<DB : ViewBinding, VH : MoviesViewModel>
    : BaseVMActivity<DB, VH>(), OnMoviesHandle {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var firstLoad = true


    /**
     * Final, so every list screen shares this skeleton layout.
     */
    final override fun getLayoutId(): Int {
        return R.layout.skeleton_vertical_poster
    }


    /** 页面数据加载 */
    override fun observeData() {
        // Subclasses that override this without calling super skip this refresh.
        viewModel.refresh()
    }


    /** 设置标题 */
    abstract val titleText: String


    /** 子标题 */
    open val subtitle: String?
        get() = null


//---------------------------------------------------------------------------------------------------- View

    /** RecyclerView 控件 */
    abstract val moviesListView: MoviesListView
    /** 状态视图 */
    abstract val listStatusView: MultipleStatusView

    /** The screen's view binding (same object as binding). */
    val viewBinding: DB
        get() = binding


//---------------------------------------------------------------------------------------------------- Listener

    final override fun initListener() {
        moviesListView.apply {
            onMoviesHandle = this@BaseMoviesListActivity
            // A scroll brings the focus into the list when it is elsewhere (the first page laid
            // out); a scroll that follows the focus down the grid leaves it where it is.
            onScroll = OnListScrollListener { _, _ -> if (!moviesListView.hasFocus()) onScrollToNextFocus() }
        }
        // Retry runs the same refresh as the first load.
        listStatusView.setOnRetryClickListener {
            viewModel.refresh()
        }
    }

//---------------------------------------------------------------------------------------------------- 回调方法

    final override fun onItemClick(adapter: BaseMoviesAdapter, position: Int) {
        // Every adapter item must be a MediaItemList, or this cast throws.
        val media = adapter.getItem(position) as MediaItemList
        MediaNavigator.openDetail(this, media)
    }

    override fun onPlay() {}


    override fun onFavorite() {

    }

    override fun onWatched() {

    }

    open fun onFolderViewTypeChanged(model: FolderViewTypeModel) {}


    /**
     * Load more passes true; filter changes and refresh pass false.
     */
    open fun onRefreshMore() {
        viewModel.loadNextPage(true)
    }

    /** The list scrolled near its end (the list view's name for it): the next page. */
    final override fun loadMore() = onRefreshMore()


    open fun onScrollToNextFocus() {
        // Focus is requested 300 ms later, not at once.
        moviesListView.postDelayed({ moviesListView.requestFocus() }, 300L)
    }


    // 选择过滤项
    final override fun onFilterSelected(group: String, tag: String) {
        // The value comes first and the key second. The filter is stored before the reload so the
        // reload uses it.
        viewModel.setFilter(tag, group)
        viewModel.loadNextPage(false) // 重新加载数据
    }


    // 刷新数据
    final override fun onRefresh() {
        viewModel.loadNextPage(false) // 重新加载数据
    }


    /** 处理选项变化 */
    final override fun onOptionChanged(key: String, value: String) {
        viewModel.saveSetting(key, value)
    }


    override fun initData() {
        // Collection is tied to this screen's lifecycle.
        launchOnLifecycle(this) {
            viewModel.ldSectionedData.collect { list ->
                // The items shown are updated where they stand and a further page goes below them,
                // so the focus stays on its item; a first or shorter list replaces them.
                val shown = moviesListView.moviesAdapter?.items
                val count = shown?.size ?: 0
                if (shown == null || count == 0 || list.size < count) moviesListView.setMoviesData(list) else {
                    for (i in 0 until count) shown[i] = list[i]
                    moviesListView.moviesAdapter?.notifyItemRangeChanged(0, count)
                    moviesListView.appendMovies(list.subList(count, list.size))
                }
            }
        }
        launchOnLifecycle(this) {
            viewModel.ldLoadState.collect {
                when (it) {
                    1 -> listStatusView.showLoading()
                    // The list view's own empty view takes the grid's place (setMoviesData), so the
                    // title, filter tabs and filter panel stay and the filter can be changed back.
                    2 -> listStatusView.showContent()
                    3 -> listStatusView.showError()
                    else -> listStatusView.showContent()
                }
            }
        }
        launchOnLifecycle(this) { viewModel.ldPlaybackPerf.collect { moviesListView.moviesAdapter?.updatePlayback(it) } }
        launchOnLifecycle(this) { viewModel.filterTagsFlow.collect(MoviesListEmitter(this@BaseMoviesListActivity, 2)) }
        // The list's stored settings (layout, sort) from the last visit; the list loads again when
        // they sort otherwise than the first load.
        launchOnLifecycle(this) {
            val settings = viewModel.settingStore.loadSortSettings(viewModel.getSettingKey(), viewModel.getScopeId())
            if (settings.viewType != moviesListView.viewType) moviesListView.setViewType(settings.viewType)
            moviesListView.setSortData(settings.sortBy, settings.sortType, settings.sortType == "ASC")
            if (viewModel.params.getParam("sort_column") != settings.sortBy || viewModel.params.getParam("sort_type") != settings.sortType) {
                viewModel.setSort(settings.sortBy, settings.sortType)
                viewModel.loadNextPage(false)
            }
        }
    }


    /**
     * setupFilterData runs before setupViewModel, so subclass filter setup happens before the view
     * model's filters are set.
     */
    override fun initView(savedInstanceState: Bundle?) {
        CommonHelper.loadGenres(null, 1)
        // Registration paired with Cp.b().k(this) in onDestroy.
        EventBus.getDefault().register(this)
        statusView = listStatusView
        // 设置标题
        moviesListView.setTitle(titleText)
        subtitle?.let {
            moviesListView.setSubtitle(it)
        }
        // The default layout until the stored one is known, so the first page has an adapter.
        moviesListView.setViewType("vertical_poster")
        setupFilterData()
        setupViewModel()
    }


    /** 设置 ViewModel */
    abstract fun setupViewModel()


    /** 设置过滤选项 */
    abstract fun setupFilterData()


    final override fun onDestroy() {
        // Unregisters before super.onDestroy so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Runs on the main thread because the handlers update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TaggedEvent) {
        val tag = event.tag
        val value = event.value
        // Unknown tags, and values of the wrong type, are ignored.
        when (tag) {
            "movie_watched" -> {
                (value as? MediaStateEvent)?.let {
                    moviesListView.moviesAdapter?.markWatchedById(it.gid, it.status)
                }
            }

            "refresh_folder_view_type" -> {
                val data = value as? FolderViewTypeModel
                data?.let {
                    onFolderViewTypeChanged(it)
                }
            }
        }
    }
}
