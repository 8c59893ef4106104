/*
 * Shows a movie grid with a filter panel for type, media library or folder lists, as described by
 * the "moviesParam" intent extra. FOLDER lists swap the header for a folder title and an operate
 * view. MovieTypeViewModel provides the list, the folder info, first-focus signals and navigation.
 * ClassifyViewModel sends effects for loading, errors, focus, the item list and the selection.
 * loadData requests the list using the bundle's category and loads folder info. onResume reloads
 * folder info once folderInfo has emitted. Filter events go through applyFilter. A position set by
 * the ItemSelected effect is kept in selectedPosition and used by the next list emission.
 */
package com.lorviro.tv.modules.list.type

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.tv.R
import com.lorviro.tv.bean.MovieListBundle2
import com.lorviro.tv.bean.MovieListType
import com.lorviro.tv.databinding.ActivityMovieTypeBinding
import unnamed.ClassifyViewModel
import unnamed.FilterFragment
import unnamed.LoadMode
import unnamed.PlayerManager
import unnamed.enableFocus
import unnamed.gone
import unnamed.intentExtra
import unnamed.launchOnStarted
import unnamed.visible

class MovieClassifyActivity : FilterGridActivity<ActivityMovieTypeBinding, MovieTypeViewModel>() {
    private var filterFragment: FilterFragment? = null
    private var isLoaded: Boolean = false
    private var loadMode: LoadMode? = null
    private var categoryFilter: String? = null
    private var typeFilter: String? = null
    private var sortKeyFilter: String? = null
    private var sortOrderFilter: String? = null
    /**
     * Scroll target set by the ItemSelected effect; each list emission scrolls to it and then sets
     * it back to 0.
     */
    private var selectedPosition = 0
    private var hasFolderInfo = false
    /**
     * Set by filterListener when it shows the loading view; the next list emission hides that view
     * and clears the flag.
     */
    private var isFiltering = false
    private val mMoviesParam: MovieListBundle2? by intentExtra("moviesParam")
    /**
     * This second view model comes from viewModels(), so it is scoped to this activity, and its
     * uiEffect flow is collected in observeData.
     */
    private val classifyViewModel: ClassifyViewModel by viewModels()

    companion object {
        val registry = PlayerManager()
    }

    /**
     * Stays true until folderInfo first emits; until then onResume does not reload folder info.
     */
    private var skipFolderLoad = true
    var isFirstLoad = true
    /**
     * Replaced as a whole by each ItemList effect.
     */
    private val items = ArrayList<Any?>()
    private var isEnabled = true

    override fun getLayoutId(): Int {
        return R.layout.skeleton_favorite
    }

    override fun initFilterView() {
        // The force flag from the filter view bypasses the repeat check in applyFilter.
        binding.filterView.filterChangeListener = { filter, force ->
            applyFilter(filter.category, filter.type, filter.sort, filter.order, force)
        }
    }

    override fun observeData() {
        launchOnStarted {
            viewModel.movieList.collect {
                it ?: return@collect
                // For otherType roots, focus is requested without the header flag; all other lists
                // pass isHeaderShown() so the focus request knows whether the header is there.
                if (mMoviesParam?.otherType == true) {
                    requestCustomFocus(
                        this@MovieClassifyActivity,
                        binding.recyclerView,
                        this@MovieClassifyActivity.isFirstLoad
                    )
                } else {
                    requestCustomFocus(
                        this@MovieClassifyActivity,
                        binding.recyclerView,
                        this@MovieClassifyActivity.isFirstLoad,
                        isHeaderShown()
                    )
                }
                // The selection argument is the filter fragment's lastFirstVisibleItemPosition,
                // which is null if no fragment was created.
                binding.recyclerView.updateList(
                    it.data,
                    viewModel.isSingleSelect(),
                    filterFragment?.lastFirstVisibleItemPosition,
                    intArrayOf(
                        resources.getDimensionPixelSize(R.dimen.dp_26),
                        resources.getDimensionPixelSize(R.dimen.dp_30)
                    ),
                    intArrayOf(8, 6),
                    resources.getDimensionPixelSize(R.dimen.dp_228)
                )
                // Filter focus is updated from the bundle's category only when the result has
                // items.
                if (it.data.isNotEmpty()) {
                    filterFragment?.updateFilterFocus(mMoviesParam?.category)
                }
                if (isFiltering) {
                    binding.multiView.hideLoading()
                }
                isFiltering = false
                if (isFirstLoad) {
                    binding.recyclerView.setOnFirstFocusSuccess {
                        isFirstLoad = false
                    }
                }

                // During the first load any pending ItemSelected position is dropped so the grid
                // opens at 0. Later, for example after ItemSelected(12), the next emission scrolls
                // to 12 and then resets to 0.
                if (isFirstLoad) {
                    selectedPosition = 0
                }

                binding.recyclerView.scrollToPosition(selectedPosition)

                selectedPosition = 0
            }
        }
        launchOnStarted {
            viewModel.folderInfo.collect { folderInfo ->
                skipFolderLoad = false
                hasFolderInfo = folderInfo?.isEmpty() == true
                binding.viewFolder.operateView.activityMovieOperate = folderInfo
            }
        }
        launchOnStarted {
            classifyViewModel.uiEffect.collect { effect ->
                when (effect) {
                    is ClassifyViewModel.UiEffect.ShowStatus -> {
                        binding.multiView.showLoading()
                    }

                    is ClassifyViewModel.UiEffect.HideStatus -> {
                        // Once loading ends, focus goes to the visible filter panel, or else to
                        // the grid, using the same otherType and header split as the list
                        // collector.
                        if (filterFragment?.view?.visibility == View.VISIBLE) {
                            filterFragment?.receiveFocus()
                        } else {
                            if (mMoviesParam?.otherType == true) {
                                requestCustomFocus(
                                    this@MovieClassifyActivity,
                                    this@MovieClassifyActivity.binding.recyclerView
                                )
                            } else {
                                requestCustomFocus(
                                    this@MovieClassifyActivity,
                                    this@MovieClassifyActivity.binding.recyclerView,
                                    firstFocus = false,
                                    isHeaderShown()
                                )
                            }
                        }
                    }

                    is ClassifyViewModel.UiEffect.ShowError -> {
                        binding.multiView.showError(effect.type, effect.message)
                        // The error is shown first and then cleared in ClassifyViewModel; no other
                        // effect is cleared here.
                        classifyViewModel.clearUiEffect()
                    }

                    is ClassifyViewModel.UiEffect.HideError -> {
                        binding.multiView.hideError()
                    }

                    is ClassifyViewModel.UiEffect.ItemStateChange -> {
                        this@MovieClassifyActivity.isEnabled = effect.isEnabled
                    }

                    is ClassifyViewModel.UiEffect.ItemList -> {
                        // The list is copied before items is cleared, and the copy is then added
                        // in its place.
                        val toList = effect.list.toList()
                        this@MovieClassifyActivity.items.clear()
                        this@MovieClassifyActivity.items.addAll(toList)
                    }

                    is ClassifyViewModel.UiEffect.ItemSelected -> {
                        // Scrolls now and also keeps the position, so the next list emission
                        // scrolls there again.
                        binding.recyclerView.scrollToPosition(effect.selectedItem)
                        this@MovieClassifyActivity.selectedPosition = effect.selectedItem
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
                        goDetail(this@MovieClassifyActivity, effect.movieActInfo, effect.position)
                    }
                }
            }
        }
        launchOnStarted {
            viewModel.firstFocus.collect {
                it ?: return@collect
                // Only the filter panel is focused here, and only while it is visible; focus on
                // the grid is handled by the HideStatus effect and the list collector.
                if (it && filterFragment?.view?.visibility == View.VISIBLE) {
                    filterFragment?.receiveFocus()
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mMoviesParam?.let {

            if (it.listType == MovieListType.TYPE) {
                binding.tvTitle.text = getString(R.string.classify)
                binding.tvSubTitle.text = it.title.toString()
            } else if (it.listType == MovieListType.MEDIA) {
                binding.tvTitle.text = getString(R.string.media_library)
                binding.tvSubTitle.text = it.title.toString()
            } else if (it.listType == MovieListType.FOLDER) {
                binding.tvFolderTitle.text = it.title.toString()
                binding.titleContainer.gone()
                binding.titleFolderContainer.visible()
                binding.viewFolder.root.visible()
                binding.viewDividerTop.visible()
            }
        }

        // 初始化筛选布局
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = FilterFragment()
        // The arguments tell the fragment whether this is an otherType root and whether the header
        // is shown.
        fragment.arguments = Bundle().apply {
            putBoolean("is_other_type_root", mMoviesParam?.otherType == true)
            putBoolean("is_has_header", isHeaderShown())
        }
        filterFragment = fragment
        fragment.bindFilterView(binding.filterView)
        fragment.filterId = getRequestId()
        fragment.attachCallback = { _ ->
            requestCustomFocus(
                this,
                binding.recyclerView,
                firstFocus = false
            )
        }
        fragment.focusDirectionListener = { direction, focusedView ->
            disableRecyclerViewReceiveFocus(direction, focusedView, this)
        }
        // Marks the load as filter-driven, so the next list emission hides this loading view.
        fragment.filterListener = {
            isFiltering = true
            binding.multiView.showLoading()
        }
        transaction.add(R.id.fragment_container, fragment)
        transaction.commit()
        binding.multiView.bindMultiView()
        binding.multiView.setOnRetryClickListener {
            // Retries with the last applied filter category, which is null before any filter
            // event.
            requestData(categoryFilter, loadMode ?: LoadMode.DEFAULT)
        }

        binding.filterView.setOnKeyTopListener { }

        binding.viewFolder.operateView.binding.llPlay.enableFocus()
    }

    override fun loadData() {
        // The first load uses the bundle's own category, not a stored filter value.
        requestData(mMoviesParam?.category, LoadMode.DEFAULT)
        loadFolderInfo()
    }

    /**
     * True when the category is "Others" or the type is "Directory"; for example, category
     * "Movies" with type "Directory" is still true.
     */
    private fun isHeaderShown(): Boolean {
        return mMoviesParam?.category == "Others" || mMoviesParam?.type == "Directory"
    }

    private fun requestData(category: String?, loadMode: LoadMode) {
        mMoviesParam?.let {
            this@MovieClassifyActivity.viewModel.applyFilter(
                loadMode,
                it.type,
                it.guid,
                category,
                0
            )
        }
    }

    private fun loadFolderInfo() {
        val bundle = mMoviesParam ?: return
        // Folder info and items are requested only for FOLDER lists or the "Others" category, and
        // only when guid is not null.
        if (bundle.listType == MovieListType.FOLDER || bundle.category == "Others") {
            bundle.guid?.run {
                viewModel.requestFolderInfo(this)
                viewModel.requestFolderItems(this)
            }
        }
    }

    private fun applyFilter(
        category: String?,
        type: String?,
        sortKey: String?,
        sortOrder: String?,
        forceRefresh: Boolean,
    ) {
        // Skips a repeated filter under the same rule as the comment on FolderActivity's
        // applyFilter.
        if (!forceRefresh && category == categoryFilter && type == typeFilter && sortKey == sortKeyFilter &&
            sortOrder == sortOrderFilter && typeFilter != null && categoryFilter != null
        ) return
        categoryFilter = category
        typeFilter = type
        sortKeyFilter = sortKey
        sortOrderFilter = sortOrder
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

    override fun onResume() {
        super.onResume()
        // Reloads folder info on each resume once folderInfo has emitted at least once.
        skipFolderLoad.takeIf {
            it.not()
        }?.run {
            loadFolderInfo()
        }
    }

    /**
     * Builds the fragment's filter id: the title for TYPE lists, otherwise the guid, with
     * "_isTile" added in single-select mode. For example, guid "abc" in single-select gives
     * "abc_isTile", and a null bundle gives "".
     */
    private fun getRequestId(): String {
        return mMoviesParam?.run {
            if (listType == MovieListType.TYPE) {
                title
            } else if (viewModel.isSingleSelect()) {
                return@run "${guid.orEmpty()}_isTile"
            } else {
                guid.orEmpty()
            }
        }.orEmpty()
    }
}
