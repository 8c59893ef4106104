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
import com.lorviro.tv.widgets.moviesList.MoviesListView2
import org.greenrobot.eventbus.ThreadMode
import unnamed.CoroutineLauncher
import org.greenrobot.eventbus.EventBus
import unnamed.EventMessage
import org.greenrobot.eventbus.Subscribe
import unnamed.FirstCoroutine
import unnamed.GridLayoutUtils
import unnamed.Logger
import unnamed.MoviesHandle
import unnamed.MoviesScrollCallback
import unnamed.RetryClickListener
import unnamed.EmptyStateCollector
import unnamed.ErrorStateCollector

/**
 * Base screen for movie lists. Subclasses supply the list view, status view, title, initData and
 * startLoad. List callbacks go to the view model, and three collectors watch its state. An
 * EventBus subscription updates watched status and the folder view type.
 */
abstract class BaseMoviesListActivity2<DB : ViewBinding, VH : MoviesViewModel> : BaseVMActivity<DB, VH>(), MoviesHandle {

    companion object {
        const val defaultIndex = 0
    }

    var firstLoad = true
    abstract fun getMoviesListView(): MoviesListView2
    abstract fun getStatusView(): MultipleStatusView
    abstract fun getPageTitle(): String

    open fun getSubtitle(): String? = null

    open fun scheduleDelayedRefresh() {
        // Waits 300 ms, then runs refreshMovies on the list view's thread.
        getMoviesListView().postDelayed({
            refreshMovies()
        }, 300)
    }

    final override fun getSkeletonLayoutId(): Int = R.layout.skeleton_vertical_poster

    final override fun initListener() {
        getMoviesListView().apply {
            setOnMoviesHandle(this@BaseMoviesListActivity2)
            setOnScroll(MoviesScrollCallback(this@BaseMoviesListActivity2))
        }

        // Retry clicks on the status view are handled by RetryClickListener with code 15.
        getStatusView().setOnRetryClickListener(RetryClickListener(15, this))
    }

    override fun initObserver() {
        // Each collector is launched with this activity as its scope.
        CoroutineLauncher.launch(this, FirstCoroutine(this, null))
        CoroutineLauncher.launch(this, EmptyStateCollector(this, null))
        CoroutineLauncher.launch(this, ErrorStateCollector(this, null))
    }

    override fun initView(savedInstanceState: Bundle?) {
        Logger.update(true, null, 2)
        // Registered here and unregistered in onDestroy; onEvent receives nothing outside that
        // span.
        EventBus.getDefault().register(this)
        bindStatusView(getStatusView())
        getMoviesListView().setTitle(getPageTitle())
        getSubtitle()?.let { getMoviesListView().setSubtitle(it) }

        // initData runs before startLoad, so loading can use whatever it prepares.
        initData()
        startLoad()
    }

    override fun loadData() {
        getViewModel().fetchData()
    }

    abstract override fun initData()

    abstract fun startLoad()

    override fun onListTop() {
        // No-op default; subclasses may override.
        return
    }

    override fun onListEnd() {
        return
    }

    final override fun onReload() {
        // Passes false, whereas refreshMovies passes true.
        getViewModel().loadMovies(false)
    }

    final override fun onFilterChanged(key: String, value: String) {
        getViewModel().setFilter(key = key, value = value)
    }

    final override fun onTagSelected(group: String, tag: String) {
        // Selecting a tag reloads at once, but onFilterChanged only stores the filter.
        getViewModel().selectTag(tag, group)
        getViewModel().loadMovies(false)
    }

    final override fun onItemClick(adapter: BaseMoviesAdapter, position: Int) {
        val mediaItemList = adapter.getItem(position)
        // Items must be MediaItemList; any other type makes the cast throw.
        GridLayoutUtils.openItem(this, (mediaItemList as MediaItemList))
    }

    override fun onPlay() {
        return
    }

    open fun refreshMovies() {
        getViewModel().loadMovies(true)
    }

    final override fun onDestroy() {
        // Final, so subclasses can't skip the unregister.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        // Unknown types are ignored, and data of the wrong type is dropped by the safe casts.
        when (event.type) {
            "movie_watched" -> {
                (event.data as? MediaStateEvent)?.let {
                    // Does nothing if the list has no adapter yet.
                    getMoviesListView().moviesAdapter?.updateStatus(it.gid, it.status)
                }
            }
            "refresh_folder_view_type" -> {
                (event.data as? FolderViewTypeModel)?.let(::onFolderViewTypeChanged)
            }
        }
    }

    open fun onFolderViewTypeChanged(model: FolderViewTypeModel) {
        // No-op hook for subclasses that react to folder view type changes.
        return
    }
}
