/*
 * Shows a six-column grid of movies for the list described by the "moviesParam" intent extra, with
 * a filter panel hosted in a FilterFragment. loadData calls requestList, which asks
 * MovieTypeViewModel for the unfiltered list. Changes from filterView go through applyFilter,
 * which resets paging and calls updateParamsAndLoad. observeData collects three flows: movieList
 * fills the grid, firstFocus moves focus to the filter panel or the grid, and uiEffect opens login
 * or detail screens. The stored filter fields let applyFilter drop repeated filter events, and
 * isFirstLoad changes the grid's selection argument until the grid first takes focus.
 */
package com.lorviro.tv.modules.list.type

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.tv.R
import com.lorviro.tv.bean.MovieListBundle2
import com.lorviro.tv.bean.MovieListType
import com.lorviro.tv.databinding.ActivityMovieTypeBinding
import unnamed.FilterFragment
import unnamed.LoadMode
import unnamed.intentExtra
import unnamed.launchOnStarted

class FolderActivity : FilterGridActivity<ActivityMovieTypeBinding, MovieTypeViewModel>() {
    private var filterFragment: FilterFragment? = null
    private var isLoaded: Boolean = false
    private var loadMode: LoadMode? = null
    /**
     * Holds the last filter that was applied, together with the three fields below; applyFilter
     * compares each new filter event against these values.
     */
    private var categoryFilter: String? = null
    private var typeFilter: String? = null
    private var sortKeyFilter: String? = null
    private var sortOrderFilter: String? = null
    /**
     * One-shot scroll target: the next movieList emission scrolls to it and sets it back to null,
     * so the scroll happens only once.
     */
    private var selectedIndex: Int? = null
    private var isLoading: Boolean = false
    /**
     * When this is null, the titles are left unset and neither requestList nor applyFilter sends a
     * request.
     */
    private val mMoviesParam: MovieListBundle2? by intentExtra("moviesParam")
    /**
     * Stays true until the recycler reports its first successful focus; while true, the list is
     * updated with selection 1 instead of 0.
     */
    private var isFirstLoad = true
    private var shouldRefresh = true

    override fun getLayoutId(): Int {
        return R.layout.skeleton_favorite
    }

    override fun initFilterView() {
        // The force flag from the filter view is passed on as forceRefresh, which bypasses the
        // repeat check in applyFilter.
        binding.filterView.filterChangeListener = { filter, force ->
            applyFilter(filter.category, filter.type, filter.sort, filter.order, force)
        }
    }

    override fun observeData() {
        launchOnStarted {
            viewModel.movieList.collect {
                // Null emissions are ignored, so the grid is only updated with real results.
                it ?: return@collect
                val selected =
                    if (isFirstLoad) {
                        1
                    } else {
                        0
                    }
                binding.recyclerView.updateList(
                    it.data,
                    viewModel.isSingleSelect(),
                    selected,
                    intArrayOf(
                        resources.getDimensionPixelSize(R.dimen.dp_26),
                        resources.getDimensionPixelSize(R.dimen.dp_30)
                    ),
                    intArrayOf(8, 6),
                    resources.getDimensionPixelSize(R.dimen.dp_228)
                )

                if (isFirstLoad) {
                    // The callback is registered again on every emission during the first load;
                    // once it fires, later emissions pass selection 0, and filterView is told it
                    // may now take first focus.
                    binding.recyclerView.setOnFirstFocusSuccess {
                        isFirstLoad = false
                        binding.filterView.receiveFirstFocus = true
                    }
                }

                selectedIndex?.let { index ->
                    selectedIndex = null
                    binding.recyclerView.scrollToPosition(index)
                }
            }
        }
        launchOnStarted {
            viewModel.firstFocus.collect {
                it ?: return@collect
                if (it) {
                    // Focus goes to the filter panel only while its view is visible; otherwise the
                    // grid takes focus with firstFocus set to false.
                    if (filterFragment?.view?.visibility == View.VISIBLE) {
                        filterFragment?.receiveFocus()
                    } else {
                        requestCustomFocus(this@FolderActivity, this@FolderActivity.binding.recyclerView, false)
                    }
                }
            }
        }
        launchOnStarted {
            viewModel.uiEffect.collect { effect ->
                when (effect) {
                    is MovieTypeViewModel.UiEffect.NavigateToLogin -> {
                        goLogin()
                    }

                    is MovieTypeViewModel.UiEffect.NavigateToDetail -> {
                        goDetail(this@FolderActivity, effect.movieActInfo)
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mMoviesParam?.let {
            // Only TYPE and MEDIA lists set a heading; for any other list type tvTitle keeps its
            // layout text, but the subtitle is still set from the title.
            if (it.listType == MovieListType.TYPE) {
                binding.tvTitle.text = getString(R.string.classify)
            } else if (it.listType == MovieListType.MEDIA) {
                binding.tvTitle.text = getString(R.string.media_library)
            }

            binding.tvSubTitle.text = it.title.toString()
        }

        // 初始化筛选布局
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = FilterFragment()
        filterFragment = fragment
        fragment.bindFilterView(binding.filterView)
        fragment.filterId = getRequestId()
        // When the fragment attaches, the recycler gets a new six-column GridLayoutManager.
        fragment.attachCallback = { _ ->
            binding.recyclerView.layoutManager = GridLayoutManager(this, 6)
        }
        fragment.focusDirectionListener = { direction, focusedView ->
            disableRecyclerViewReceiveFocus(direction, focusedView, this)
        }
        transaction.add(R.id.fragment_container, fragment)
        transaction.commit()
        binding.multiView.bindMultiView()
        binding.multiView.setOnRetryClickListener {
            // Retries with the stored loadMode, or with DEFAULT when that field is null.
            requestList(loadMode ?: LoadMode.DEFAULT)
        }
    }

    override fun loadData() {
        requestList(LoadMode.DEFAULT)
    }

    /**
     * Always sends a null category and 0, so this initial or retry load ignores the stored filter
     * fields.
     */
    private fun requestList(loadMode: LoadMode) {
        mMoviesParam?.let {
            this@FolderActivity.viewModel.applyFilter(
                loadMode,
                it.type,
                it.guid,
                null,
                0
            )
        }
    }

    private fun applyFilter(
        category: String?,
        type: String?,
        sortKey: String?,
        sortOrder: String?,
        forceRefresh: Boolean,
    ) {
        // Skips a repeated filter only when category, type and sort match stored values and
        // category and type are non-null. The first call (both stored values null) always loads,
        // and a filter with a null category or type always reloads. forceRefresh always reloads.
        if (!forceRefresh && category == categoryFilter && type == typeFilter && sortKey == sortKeyFilter &&
            sortOrder == sortOrderFilter && typeFilter != null && categoryFilter != null
        ) return
        // The filter is stored before the request, so an identical filter arriving next is skipped
        // by the check above.
        categoryFilter = category
        typeFilter = type
        sortKeyFilter = sortKey
        sortOrderFilter = sortOrder
        // Clears the view model's page and total before loading under the new filter.
        viewModel.page = null
        viewModel.currentTotal = 0
        mMoviesParam?.let {
            viewModel.updateParamsAndLoad(
                it.guid,
                category,
                type,
                it.listType,
                sortKey, sortOrder,
                forceRefresh
            )
        }
    }

    /**
     * Builds the filter fragment's id: the title for TYPE lists and the guid for every other type.
     * It gives "" when the bundle or the guid is null.
     */
    private fun getRequestId(): String {
        return mMoviesParam?.run {
            if (listType == MovieListType.TYPE) {
                title
            } else {
                guid.orEmpty()
            }
        }.orEmpty()
    }
}
