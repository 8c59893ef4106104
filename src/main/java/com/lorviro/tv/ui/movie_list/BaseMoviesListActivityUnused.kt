/*
 * The first commit's versions of members of BaseMoviesListActivity that the build does not hold as
 * they were (initView, onDestroy), kept out of the build (see the README): the built
 * BaseMoviesListActivity has its own initView, onDestroy; they need names that exist nowhere here,
 * or that the tree's classes lack or hide: init, Cp, skeletonView. It keeps the class's first-
 * commit name.
 */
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
import com.lorviro.tv.widgets.moviesList.MoviesListView
import org.greenrobot.eventbus.ThreadMode
import unnamed.CommonHelper
import unnamed.Cp
import unnamed.MediaUtils
import unnamed.OnMoviesHandle
import unnamed.TaggedEvent
import unnamed.launchOnLifecycle
import unnamed.w20

abstract class BaseMoviesListActivity<DB : ViewBinding, VH : MoviesViewModel>
    : BaseVMActivity<DB, VH>(), OnMoviesHandle {
    /**
     * setupFilterData runs before setupViewModel, so subclass filter setup happens before the view
     * model's filters are set.
     */
    override fun initView(savedInstanceState: Bundle?) {
        CommonHelper.init(null)
        // Registration paired with Cp.b().k(this) in onDestroy.
        Cp.b().i(this)
        skeletonView = statusView
        // 设置标题
        moviesListView.setTitle(titleText)
        subtitle?.let {
            moviesListView.setSubtitle(it)
        }
        setupFilterData()
        setupViewModel()
    }

    final override fun onDestroy() {
        // Unregisters before super.onDestroy so no event reaches a destroyed screen.
        Cp.b().k(this)
        super.onDestroy()
    }
}
