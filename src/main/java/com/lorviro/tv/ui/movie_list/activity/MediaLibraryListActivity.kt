/*
 * Lists the items of one media library, passed as the "media" extra, on the shared list screen of
 * BaseMoviesListActivity. setupViewModel scopes the view model to the library's guid and sets a
 * default type filter. setupFilterData chooses the sort tags to offer and requests the filter
 * tags, and a successful tag request makes the view model refresh the list. IPTV libraries list
 * only live channels, and "Others" libraries only folders and videos. Coming back to the screen
 * reloads the current page.
 */
package com.lorviro.tv.ui.movie_list.activity

import android.os.Bundle
import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.framework.ui.MultipleStatusView
import com.lorviro.tv.R
import com.lorviro.tv.bean.FilterTagModel
import com.lorviro.tv.databinding.ActivityMovieListBinding
import com.lorviro.tv.ui.movie_list.BaseMoviesListActivity
import com.lorviro.tv.ui.movie_list.viewmodel.MediaLibraryListViewModel
import com.lorviro.tv.widgets.moviesList.MoviesListView
import unnamed.getDefaultSortTags
import unnamed.getResString
import unnamed.intentExtra

class MediaLibraryListActivity : BaseMoviesListActivity<ActivityMovieListBinding, MediaLibraryListViewModel>() {
    companion object

    /**
     * May be null; then the guid, category and subtitle are empty and the default type list is
     * used.
     */
    val media: MediaAlbumModel? by intentExtra("media")

    /**
     * The first onResume is skipped because the first load already comes from the refresh that
     * follows a successful fetchList.
     */
    var isFirstResume = true

    override val titleText: String get() = getString(R.string.media_library)
    override val subtitle: String? get() = media?.title.orEmpty()
    override val moviesListView: MoviesListView get() = binding.viewMoviesList
    override val listStatusView: MultipleStatusView get() = binding.multiView

    override fun setupViewModel() {
        // 1. 设置 Album 与查询参数
        viewModel.album = media
        viewModel.params.putParam(media?.guid ?: "", "ancestor_guid")
        // The IPTV check comes before the category check, so an IPTV library gets only LiveChannel
        // whatever its category.
        val type = if (media?.isIptv()==true) listOf("LiveChannel") else {
            if (media?.category == "Others")
                listOf("Directory","Video") // 公共文件夹这里添加Directory用来显示文件夹
            else
                listOf("Movie", "TV","Directory", "Video")
        }
        // 2. 设置默认的媒体类型过滤
        viewModel.setFilter(type,"type")
    }

    override fun setupFilterData() {
        // 1. filter过滤器UI
        val category = media?.category.orEmpty()
        val isUpload = media?.isTiled()==true
        val filterData = when {
            category == "IPTV" -> listOf(FilterTagModel("sort_title", getResString(R.string.sort_title)))
            category == "Others" -> {
                ArrayList<FilterTagModel>().apply {
                    // Only tiled "Others" libraries offer sorting by add time, placed before the
                    // title sort.
                    if (isUpload) add(FilterTagModel("create_time", getResString(R.string.sort_add_time)))
                    add(FilterTagModel("sort_title", getResString(R.string.sort_title)))
                }
            }
            else -> getDefaultSortTags(false)
        }
        binding.viewMoviesList.setFilterDialogData(filterData)

        // 2. 获取电影数据
        val ancestorGuid = media?.guid.orEmpty()
        // Tag requests for IPTV libraries are limited to LiveChannel; for every other library
        // types stays null.
        viewModel.fetchList(
            ancestorGuid,
            types = if (media?.isIptv() == true) "LiveChannel" else null
        )
    }

    override fun onResume() {
        super.onResume()
        if(!isFirstResume) {
            // showLoading true makes onDataLoaded treat this as a refresh of the current page: at
            // page 3 with page_size 50 the first 100 items are kept and the rest replaced.
            viewModel.requestData(isRefresh = false, showLoading = true)
        }
        isFirstResume = false
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // isUpdated is set only for "Others" and IPTV libraries.
        val isCategory = (media?.category == "Others" || (media?.isIptv() == true))
        if(isCategory) {
            binding.viewMoviesList.isUpdated = true
        }
    }
}
