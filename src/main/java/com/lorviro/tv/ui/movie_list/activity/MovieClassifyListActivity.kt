/*
 * Shows a paged list of movies for one classification, media library, folder or favorites list,
 * set up from the "moviesParam" intent extra. initViewModelParams copies the extra's guid and list
 * type into the view model, runs applyFilter for the "type" group, then sets load params. initView
 * picks the header text by list type. applyFilter edits the shared mViewModel.params in place, one
 * filter group per call, and loadMovies sends those params as a page request, choosing the
 * favorites or movies request by list type.
 */
package com.lorviro.tv.ui.movie_list.activity

import android.os.Bundle

import com.lorviro.base.entity.params.ItemTags
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.tv.R
import com.lorviro.tv.bean.MovieListBundle2
import com.lorviro.tv.bean.MovieListType
import com.lorviro.tv.databinding.ActivityMovieListBinding
import com.lorviro.tv.ui.main.viewmodel.MoviesListViewModel

import unnamed.CommonUtils
import unnamed.CoroutineLauncher
import unnamed.ErrorCollector
import unnamed.FailCallback
import unnamed.FetchFavoritesRequest
import unnamed.FetchMoviesRequest
import unnamed.HandleListener
import unnamed.ListUtils
import unnamed.LoadMoviesCollector
import unnamed.Logger
import unnamed.PagingCollector
import unnamed.PropertyDelegates
import unnamed.RefreshObserver
import unnamed.ClassifyListScrollListener
import unnamed.SelectionObserver
import unnamed.StateObserver
import unnamed.StringUtils
import unnamed.SuccessCallback

class MovieClassifyListActivity : BaseVMActivity<ActivityMovieListBinding, MoviesListViewModel>() {

    /**
     * When the extra is missing this stays null, so initViewModelParams and initView do nothing
     * and the request params keep their defaults.
     */
    val mMoviesParam: MovieListBundle2? by PropertyDelegates.extra("moviesParam")
    var pageNumber: Int? = null
    var initialLoad = true

    override fun getLayoutId(): Int {
        return R.layout.skeleton_favorite
    }

    override fun initViewModelParams() {
        mMoviesParam?.run {
            val guid = this.guid
            val listType = this.listType
            mViewModel.run {
                this.listType = listType
                this.guid = guid
                // Folder and favorite lists query by parentGuid; every other list type queries by
                // ancestorGUID and also sets excludeGroupedVideo to 1.
                if (listType == MovieListType.FOLDER || listType == MovieListType.FAVORITE) {
                    params.parentGuid = guid
                } else {
                    params.ancestorGUID = guid
                    params.excludeGroupedVideo = 1
                }
            }

            // Must come after mViewModel.listType is set above, since applyFilter reads it for the
            // favorites "TV" case and the TYPE default type list.
            applyFilter("type", type)
            // The second argument is the title for TYPE lists and otherwise the guid, or "" when
            // the guid is null; the third is true for category "Others" or type "Directory".
            mViewModel.setLoadParams(
                this.guid,
                mMoviesParam?.let { if (it.listType == MovieListType.TYPE) it.title else (it.guid ?: "") } ?: "",
                mMoviesParam?.category == "Others" || mMoviesParam?.type == "Directory"
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setStatusView(mBinding.multiView)
        // The list view shows items only once it has an adapter: vertical posters, as the other list screens start.
        mBinding.viewMoviesList.setViewType("vertical_poster")
        mMoviesParam?.run {
            when (this.listType) {
                MovieListType.TYPE -> {
                    mBinding.viewMoviesList.setTitle(getString(R.string.classify))
                    mBinding.viewMoviesList.setSubtitle("${this.title}")
                    // If moviesAdapter is still null only updateOthers is set here.
                    if (this.otherType) {
                        mBinding.viewMoviesList.moviesAdapter?.isOthers = true
                        mBinding.viewMoviesList.updateOthers = true
                    }
                }

                MovieListType.MEDIA -> {
                    mBinding.viewMoviesList.setTitle(getString(R.string.media_library))
                    mBinding.viewMoviesList.setSubtitle("${this.title}")
                }

                MovieListType.FOLDER -> {
                    mBinding.viewMoviesList.setTitle("${this.title}")
                    mBinding.viewMoviesList.updateOthers = true
                }

                else -> {}
            }
        }
    }

    override fun bindListeners() {
        // 设置一些handle listener
        mBinding.viewMoviesList.setOnMoviesHandleListener(HandleListener(this))
        mBinding.viewMoviesList.setOnMoviesScrollListener(ClassifyListScrollListener(22))
    }

    override fun observeData() {
        CommonUtils.launchOnLifecycle(this, LoadMoviesCollector(this, null))
        CommonUtils.launchOnLifecycle(this, PagingCollector(this, null))
        CommonUtils.launchOnLifecycle(this, ErrorCollector(this, null))
        CommonUtils.launchOnLifecycle(this, StateObserver(this, null))
        CommonUtils.launchOnLifecycle(this, SelectionObserver(this, null))
        CommonUtils.launchOnLifecycle(this, RefreshObserver(this, null))
    }

    /**
     * sortColumn, sortType and watched are read into locals before the when and written back after
     * it, so the values at the end win over the when branches. For example,
     * applyFilter("sort_column", null) skips its when branch but still leaves params.sortColumn as
     * "create_time".
     */
    fun applyFilter(group: String, value: String?) {
        val params = mViewModel.params
        val filterGroup = group
        val resolutionFilterValue = value

        var sortColumn = params.sortColumn
        var sortType = params.sortType

        // A null "watched" value becomes "", so applyFilter("watched", null) ends with
        // tags.watched == "" rather than null.
        val watchedStr = if (filterGroup == "watched") {
            resolutionFilterValue ?: ""
        } else params.tags?.watched ?: ""

        // A null value for its own group resets the sort to "create_time" and "DESC"; other groups
        // keep the current sort.
        sortColumn = if (filterGroup == "sort_column") {
            resolutionFilterValue ?: "create_time"
        } else sortColumn
        sortType = if (filterGroup == "sort_type") {
            resolutionFilterValue ?: "DESC"
        } else sortType

        val currentType = mViewModel.listType
        // Tags are created on first use, so the safe-call assignments below always land on an
        // object.
        if (params.tags == null) {
            params.tags = ItemTags()
        }
        // 根据请求参数, 拼装数据列表筛选参数
        when (filterGroup) {
            "resolution" -> params.tags?.resolution = resolutionFilterValue
            "decade" -> params.tags?.decade = resolutionFilterValue
            "genres" -> params.tags?.genres =
                if (resolutionFilterValue.isNullOrEmpty()) null else resolutionFilterValue.toInt()

            "locate" -> params.tags?.locate = resolutionFilterValue
            "sort_type" -> if (resolutionFilterValue != null) {
                params.sortType = resolutionFilterValue
            }

            "type" -> {
                // In favorites, a null or blank type clears the type filter and "TV" widens to
                // "TV" plus "Season"; all other cases pass the value to ListUtils.toList.
                when {
                    ((resolutionFilterValue == null || StringUtils.isBlank(resolutionFilterValue)) && currentType == MovieListType.FAVORITE) -> params.tags?.type = null
                    currentType == MovieListType.FAVORITE && resolutionFilterValue == "TV" -> params.tags?.type =
                        CommonUtils.toList(
                            arrayOf(
                                "TV", "Season"
                            )
                        )

                    else -> params.tags?.type = ListUtils.toList(resolutionFilterValue)
                }
            }

            "recognition_status" -> params.tags?.recognitionStatus = resolutionFilterValue
            "sort_column" -> if (resolutionFilterValue != null) {
                params.sortColumn = resolutionFilterValue
            }

            "watched" -> params.tags?.watched = resolutionFilterValue
            "color_range" -> params.tags?.colorRange = resolutionFilterValue
            "audio_type" -> params.tags?.audioType = resolutionFilterValue
        }
        // TYPE lists never send an empty type filter: when none is set, the four types below are
        // used instead.
        if (currentType == MovieListType.TYPE && params.tags?.type.isNullOrEmpty()) {
            params.tags?.type = CommonUtils.toList(
                arrayOf(
                    "TV", "Movie", "Directory", "Video"
                )
            )
        }
        params.sortType = sortType
        params.sortColumn = sortColumn
        // The page copied here is overwritten by loadMovies before each request.
        params.page = mViewModel.page
        // Every request asks for 54 items per page.
        params.pageSize = 54
        params.tags?.watched = watchedStr
        Logger.d("generateParams", params.toString())
    }

    /**
     * A fresh load (isPlus false) zeroes loadedCount first, so it runs whenever no request is in
     * flight. A "plus" load runs only while loadedCount < total or either count is 0. For example,
     * with total 120 and loadedCount 108, a plus call moves page from 2 to 3.
     */
    fun loadMovies(isReset: Boolean, isPlus: Boolean) {
        mViewModel.run {
            if (!isPlus) {
                loadedCount = 0
            }
            // The isLoading check stops a second request from starting while one is pending; this
            // method sets the flag but does not clear it.
            if ((loadedCount < total || loadedCount == 0 || total == 0) && !isLoading) {
                // Reset runs before page and loadedCount change, so a reset load always starts
                // again at page 1.
                if (isReset) reset()
                if (isPlus) page++ else {
                    page = 1
                    loadedCount = 0
                }
                params.page = page
                isLoading = true
                // Both branches send the same params object, so filters set through applyFilter
                // apply to favorites and movie requests alike.
                if (listType == MovieListType.FAVORITE) {
                    val onSuccess = SuccessCallback(this, isReset, 1)
                    val onFail = FailCallback(this, isReset, 0)
                    CoroutineLauncher.launchRequest(FetchFavoritesRequest(params, null), onFail, onSuccess)
                } else {
                    val onSuccess = SuccessCallback(this, isReset, 2)
                    val onFail = FailCallback(this, isReset, 1)
                    CoroutineLauncher.launchRequest(FetchMoviesRequest(params, null), onFail, onSuccess)
                }
            }
        }
    }
}
