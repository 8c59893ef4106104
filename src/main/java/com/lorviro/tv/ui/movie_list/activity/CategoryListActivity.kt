/*
 * Shows the media list of one category, chosen by the "type" intent extra, where an empty type
 * means all media and any type other than "", Movie, TV and LiveChannel falls into the "others"
 * case. The base class's initView sets the titles from titleText and subtitle, then calls
 * setupFilterData, which fetches the list for the type and sets the sort options, before
 * setupViewModel sets the view model's fields and its type filters.
 */
package com.lorviro.tv.ui.movie_list.activity

import android.os.Bundle
import com.lorviro.framework.ui.MultipleStatusView
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ActivityMovieListBinding
import com.lorviro.tv.ui.movie_list.BaseMoviesListActivity
import com.lorviro.tv.ui.movie_list.viewmodel.CategoryListViewModel
import com.lorviro.tv.widgets.moviesList.MoviesListView
import unnamed.MediaTypeUtils
import unnamed.MediaUtils
import unnamed.ResultUtils

class CategoryListActivity : BaseMoviesListActivity<ActivityMovieListBinding, CategoryListViewModel>() {

    companion object


    // 接收分类类型，如 Movie、TV
    private val type by ResultUtils.intentExtra("", "type")


    override val titleText: String
        get() = getString(R.string.classify)


    /**
     * Same mapping as the home screen's classify row, so "Video" and any unknown type show the
     * "others" title.
     */
    override val subtitle: String
        get() = when (type) {
            "" -> getString(R.string.all)
            "Movie" -> getString(R.string.movie)
            "TV" -> getString(R.string.telecast)
            "LiveChannel" -> getString(R.string.iptv_live)
            else -> getString(R.string.others)
        }


    override val moviesListView: MoviesListView
        get() = viewBinding.viewMoviesList


    override val listStatusView: MultipleStatusView
        get() = viewBinding.multiView


    override fun setupViewModel() {
        viewModel.mediaType = type
        // parentId gets a display string from resources, not an id.
        viewModel.parentId = when(type) {
            "" -> MediaUtils.getString(R.string.all)
            "Movie" -> MediaUtils.getString(R.string.movie)
            "TV" -> MediaUtils.getString(R.string.telecast)
            "LiveChannel" -> MediaUtils.getString(R.string.iptv_live)
            else -> MediaUtils.getString(R.string.others)
        }

        // Lower-case category key for the view model; every unlisted type, "Video" included,
        // becomes "other".
        viewModel.category = when(type) {
            "" -> "all"
            "Movie" -> "movie"
            "TV" -> "tv"
            "LiveChannel" -> "iptv"
            else -> "other"
        }

        // 电视剧、电影以外的分类排除合集视频
        viewModel.setFilter(if (type != "TV" && type != "Movie") 1 else null, "exclude_grouped_video")
        // The type goes in as-is, so the "all" category passes an empty string as its type filter.
        viewModel.setFilter(type, "type")
    }


    override fun setupFilterData() {
        viewModel.fetchList(type = type)
        // 根据分类设置过滤选项
        moviesListView.setFilterDialogData(MediaTypeUtils.getSortOptionsByType(type))
    }


    /**
     * For "Video" the adapter becomes compact before each further page loads, then the base class
     * asks for the next page.
     */
    override fun onRefreshMore() {
        if (type == "Video") {
            viewBinding.viewMoviesList.moviesAdapter?.isCompact = true
        }
        super.onRefreshMore()
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Runs after super.initView, so the "vertical_poster" layout and its adapter already exist
        // when these flags are set.
        if (type == "Video" || type == "LiveChannel") {
            viewBinding.viewMoviesList.isUpdated = true
        }
        if (type == "") {
            viewBinding.viewMoviesList.apply {
                isCompact = true
                moviesAdapter?.isFixedSize = true
            }
        }
    }
}
