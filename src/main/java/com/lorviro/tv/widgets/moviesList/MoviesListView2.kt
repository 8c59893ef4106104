/*
 * Custom RelativeLayout for a TV screen that shows a scrolling movie grid or list under a title
 * header, with an optional folder-info block, a filter bar, collapsible filter rows and media
 * buttons. The init block inflates the layout, reads the XML attributes and wires the helpers:
 * FilterAnimator animates the filter rows, FocusNavigator holds the views that dispatchKeyEvent
 * moves D-pad focus between, and GlideOptimizer listens to list scrolling. changeViewType builds a
 * new adapter, setLayoutType attaches it with matching spacing and span count, and submitMovies
 * fills it. setFilterData records the filter rows' size before toggleFilterRows opens or closes
 * them. Filter picks and menu presses are passed on to onMoviesHandle.
 */
package com.lorviro.tv.widgets.moviesList

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.lorviro.tv.R
import com.lorviro.trbox.widget.TrBoxGarbleItem
import com.lorviro.tv.bean.FilterClassifyTagModel
import com.lorviro.tv.bean.FilterTagModel
import com.lorviro.tv.databinding.ViewMoviesList2Binding
import com.lorviro.tv.ui.main.adapter.movies.MoviesHorizontalAdapter
import com.lorviro.tv.ui.main.adapter.movies.MoviesListAdapter
import com.lorviro.tv.ui.main.adapter.movies.MoviesVerticalAdapter
import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter
import unnamed.AdapterClickListener
import unnamed.DecodeListener
import unnamed.DispatchRunnable2
import unnamed.ColorResolver
import unnamed.DiffCallback
import unnamed.DiffCalculator
import unnamed.DiffDispatchCallback
import unnamed.EndActionRunnable
import unnamed.FilterAnimator
import unnamed.FilterLayoutListener
import unnamed.FilterTags
import unnamed.FocusCallback
import unnamed.FocusJump
import unnamed.FocusNavigator
import unnamed.GarbleAdapter
import unnamed.GarbleListener
import unnamed.GlideOptimizer
import unnamed.GridSpacingDecoration
import unnamed.LayoutChangeListener
import unnamed.LogoLoadListener
import unnamed.MenuType
import unnamed.MediaListener
import unnamed.OnMoviesHandle
import unnamed.OnScrollListener
import unnamed.PropertyDelegates
import unnamed.ScrollListener
import unnamed.gone
import unnamed.invisible
import unnamed.loadImage
import unnamed.toImageUrl
import unnamed.visible

/**
 * The primary constructor receives XML attributes. The one-argument constructor passes null, so no
 * styled attributes are read and the defaults below apply.
 */
class MoviesListView2 constructor(
    context: Context,
    attrs: AttributeSet?,
) : RelativeLayout(context, attrs) {
    companion object {
        const val INITIAL_POSITION = 0

        @JvmStatic
        fun resetScroll(view: MoviesListView2) {
            view.scrollOffset = 0
            val binding = view.binding
            binding.clTitle.animate().translationY(0f).setDuration(0).start()
            binding.llFolderInfo.animate().translationY(0f).setDuration(0).start()
            binding.llFilterResult.animate().translationY(0f).setDuration(0).start()
            binding.rlMoviesList.scrollToPosition(INITIAL_POSITION)
            binding.rlMoviesList.scrollBy(INITIAL_POSITION, INITIAL_POSITION)
        }
    }
    /**
     * Set back to 0 by resetScroll, together with the header translations.
     */
    private var scrollOffset = 0
    private var isPending = false
    
    /**
     * Receives filter changes and sort or layout requests. While it is null, those events are
     * dropped through the safe calls.
     */
    var onMoviesHandle: OnMoviesHandle? = null

    var onScroll: OnScrollListener? = null

    /** The same listeners under the names the list screens' base calls. */
    @JvmName("attachMoviesHandle")
    fun setOnMoviesHandle(handle: OnMoviesHandle?) {
        onMoviesHandle = handle
    }

    /**
     * Both setters carry a JvmName because each Kotlin property already generates a JVM setter
     * with the same name and parameter type; without it the two would clash.
     */
    @JvmName("attachScrollListener")
    fun setOnScroll(listener: OnScrollListener?) {
        onScroll = listener
    }
    /**
     * Last measured height of llFolderInfo. updateTopMargins compares against it so setListPadding
     * posts its runnable only when the height changed.
     */
    private var folderHeight = 0
    private var sortFlag = false

    /**
     * Stays null until changeViewType runs. Until then submitMovies only toggles the empty view,
     * and setLayoutType attaches a null adapter.
     */
    var moviesAdapter: BaseMoviesAdapter? = null
        private set
    /**
     * Backs the filter rows in rlFilter and is fed classifyTags.
     */
    private val garbleAdapter = GarbleAdapter()
    private val scope = PropertyDelegates.createScope()

    /**
     * Reported unchanged to onMoviesHandle when the LAYOUT menu is pressed. It changes only
     * through changeViewType.
     */
    private var viewType: String = "vertical_poster"

    /**
     * sortField and sortType change only through setSort. sortField is reported when the SORT menu
     * is pressed.
     */
    var sortField: String = "create_time"
        private set

    var sortType: String = "DESC"
        private set

    private val cache = mutableMapOf<Any, Any>()

    /**
     * onFilterTagClicked indexes rows in this list, so it must stay in the same order as the data
     * given to garbleAdapter.
     */
    private var classifyTags: List<FilterClassifyTagModel> = emptyList()
    private var filterTags: List<FilterTagModel> = emptyList()

    /**
     * Read from the update_view_top attribute. When false, the filter view's inner layout is
     * hidden and the posted rlFilter margin is skipped.
     */
    private var updateViewTop = true

    /**
     * Lazy single instances, so setLayoutType can remove exactly the decoration it added earlier
     * before adding the other one.
     */
    private val posterDecoration by lazy {
        GridSpacingDecoration(PropertyDelegates.dp(12), PropertyDelegates.dp(12))
    }

    private val listDecoration by lazy {
        GridSpacingDecoration(0, PropertyDelegates.dp(12))
    }

    /**
     * Public, because the companion's resetScroll reaches the child views through it.
     */
    val binding: ViewMoviesList2Binding

    /**
     * Pixel values from getDimension. A titleTop of 0 leaves the title's layout margin untouched.
     */
    private var moviesTop = 0f
    private var titleTop = 0f
    private var isFolder = false

    /**
     * Assigned in init, so they are always set once construction finishes.
     */
    private lateinit var filterAnimator: FilterAnimator
    private lateinit var focusNavigator: FocusNavigator
    private lateinit var glideOptimizer: GlideOptimizer

    /**
     * Kept so submitMovies can clear its isLoading flag after new data arrives.
     */
    private var scrollListener: ScrollListener? = null

    constructor(context: Context) : this(context, null)

    init {
        // The two-argument binding inflate adds the layout's views directly to this
        // RelativeLayout.
        binding = ViewMoviesList2Binding.inflate(LayoutInflater.from(context), this)

        // Attributes exist only when the view is inflated from XML. Otherwise the tops stay 0,
        // updateViewTop stays true and isFolder stays false. The TypedArray is recycled after the
        // reads.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.MoviesListView)
            moviesTop = typedArray.getDimension(R.styleable.MoviesListView_movies_top, 0f)
            titleTop = typedArray.getDimension(R.styleable.MoviesListView_title_top, 0f)
            updateViewTop = typedArray.getBoolean(R.styleable.MoviesListView_update_view_top, true)
            isFolder = typedArray.getBoolean(R.styleable.MoviesListView_is_folder, false)
            typedArray.recycle()
        }

        filterAnimator = FilterAnimator(
            binding.rlFilter,
            binding.llFolderInfo,
            binding.llFilterResult,
            binding.rlMoviesList
        )

        // dispatchKeyEvent reads these five views back as filterTabView, filterList, moviesList,
        // mediaButton and folderInfo. It also calls the isBusy, onFilterToggle and onShowHeader
        // callbacks assigned here.
        focusNavigator = FocusNavigator(
            binding.filterView,
            binding.rlFilter,
            binding.rlMoviesList,
            binding.mediaBtnView,
            binding.llFolderInfo
        ).apply {
            isBusy = FocusCallback(this@MoviesListView2, 1)
            onFilterToggle = FocusJump(this@MoviesListView2, this, 0)
            onFilterChanged = FocusJump(this@MoviesListView2, this, 1)
            onShowHeader = FocusCallback(this@MoviesListView2, 3)
        }

        // The optimizer is registered as a scroll listener on the list. The attach and detach
        // overrides later take it off and put it back.
        val optimizer = GlideOptimizer(binding.rlMoviesList)
        optimizer.recyclerView.addOnScrollListener(optimizer)
        glideOptimizer = optimizer

        setBackgroundColor(PropertyDelegates.color(R.color.bg_content_0))

        binding.rlFilter.apply {
            setAnimation(null)
            adapter = garbleAdapter
        }

        // Applied only for a non-zero value, so a missing attribute keeps the margin from the
        // layout file.
        if (titleTop != 0f) {
            binding.clTitle.updateLayoutParams<MarginLayoutParams> {
                topMargin = titleTop.toInt()
            }
        }

        // Shown only in folder mode. updateTopMargins branches on the same flag, and
        // dispatchKeyEvent checks this view's visibility.
        if (isFolder) {
            binding.llFolderInfo.visible()
        } else {
            binding.llFolderInfo.gone()
        }

        // Posted, so the rlFilter margin uses updateViewTop and moviesTop as they are when the task
        // runs, not only their XML values.
        post {
            if (updateViewTop) {
                binding.rlFilter.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // For example, with moviesTop at 100px and dp(24) at 72px, the margin becomes
                    // 172px. updateTopMargins later sets the same value.
                    topMargin = PropertyDelegates.dp(24) + moviesTop.toInt()
                }
            }
        }

        if (!updateViewTop) {
            binding.filterView.binding.llLayoutFilterView.gone()
        }

        // The same instance is stored in the field, so submitMovies can reset its loading state.
        scrollListener = ScrollListener(this)
        binding.rlMoviesList.addOnScrollListener(scrollListener!!)

        garbleAdapter.onGarbleItemFocusedChangeListener = GarbleListener(this)

        garbleAdapter.onGarbleItemClickListener = GarbleListener(this)

        binding.filterView.setOnFilterTypeListener(GarbleListener(this))

        // The three buttons each get a separate MediaListener, told apart only by the second
        // argument.
        binding.mediaBtnView.setOnCollectClickListener(MediaListener(this, 0))
        binding.mediaBtnView.setOnWatchClickListener(MediaListener(this, 1))
        binding.mediaBtnView.setOnPlayClickListener(MediaListener(this, 2))
    }

    /**
     * Changes only the top padding and keeps the other three sides. When post is true, a
     * DispatchRunnable2 is queued on the list, so it runs after the current message, once the
     * padding is in place.
     */
    fun setListPadding(top: Int, post: Boolean) {
        binding.rlMoviesList.apply {
            setPadding(paddingLeft, top, paddingRight, paddingBottom)
            if (post) {
                post(DispatchRunnable2(23, this))
            }
        }
    }

    fun updateTopMargins() {
        // Shared top offset. In folder mode the list padding adds a further dp(24) plus the folder
        // info height. For example, with moviesTop 0, dp(24) at 72px and a folder height of 300px,
        // the padding is 72 + 72 + 300 = 444px.
        val baseTop = moviesTop.toInt() + PropertyDelegates.dp(24)

        if (isFolder) {
            binding.llFolderInfo.updateLayoutParams<MarginLayoutParams> {
                topMargin = baseTop
            }

            with(binding.llFolderInfo) {
                // Before its first layout, or while a new layout is pending, the folder info
                // height is stale. The padding is then left to LayoutChangeListener, which is
                // given baseTop.
                if (!isLaidOut || isLayoutRequested) {
                    addOnLayoutChangeListener(LayoutChangeListener(this@MoviesListView2, baseTop))
                } else {
                    val height = this.height
                    val changed = folderHeight != height
                    folderHeight = height
                    setListPadding(baseTop + PropertyDelegates.dp(24) + height, changed)
                }
            }
        } else {
            // Without the folder block, the padding is only baseTop plus dp(24), and no runnable
            // is posted.
            setListPadding(baseTop + PropertyDelegates.dp(24), false)
        }

        binding.rlFilter.updateLayoutParams<MarginLayoutParams> {
            topMargin = baseTop
        }
    }

    fun setLayoutType(type: String) {
        binding.rlMoviesList.apply {
            // Both decorations are removed first, so repeated calls never stack spacing.
            removeItemDecoration(posterDecoration)
            removeItemDecoration(listDecoration)

            if (type == "list") {
                addItemDecoration(listDecoration)
            } else {
                addItemDecoration(posterDecoration)
            }

            // "list" uses 1 column and "horizontal_poster" uses 4. Every other value, including
            // the default "vertical_poster" and unknown strings, uses 6.
            val spanCount = when (type) {
                "list" -> 1
                "horizontal_poster" -> 4
                else -> 6
            }

            setSpanCount(spanCount)
            // Re-attaches the current adapter. changeViewType only swaps the field, so the list
            // shows the new adapter from this point on.
            setAdapter(moviesAdapter)
        }
    }

    fun submitMovies(list: List<Any>, decodeListener: DecodeListener?) {
        // With a decode listener, the diff is computed against the adapter's current mList while
        // it still holds the old items. The list is then replaced in place and the changes
        // dispatched. Clearing before the diff would make the old side empty.
        if (decodeListener != null) {
            moviesAdapter?.let { adapter ->
                val currentList = adapter.mList
                val diffResult = DiffCalculator.calculateDiff(
                    DiffCallback(adapter, currentList, list, decodeListener)
                )
                currentList.clear()
                currentList.addAll(list)
                diffResult.dispatchUpdatesTo(DiffDispatchCallback(adapter, 4))
            }
        } else {
            moviesAdapter?.setData(list)
        }

        // The empty view follows the new list even when no adapter exists yet. The loading flag is
        // cleared in both paths.
        binding.emptyView.isVisible = list.isEmpty()
        scrollListener?.isLoading = false
    }

    /**
     * Returns true for every key while the filter rows animate, including key-up events. Otherwise
     * only ACTION_DOWN of BACK, UP and DOWN is handled, and anything not handled goes to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Swallow keys while the filter bar is animating
        if (filterAnimator.isAnimating()) {
            return true
        }

        if (event != null) {
            val navigator = focusNavigator
            var handled = false
            if (event.action == KeyEvent.ACTION_DOWN) {
                val filterTab = navigator.filterTabView
                val filterList = navigator.filterList
                val moviesList = navigator.moviesList
                val mediaButton = navigator.mediaButton
                val folderInfo = navigator.folderInfo
                when (event.keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        // A position of -1 means no item in that list holds focus. With the filter
                        // open, BACK from the movie list asks onFilterToggle(false), and BACK from
                        // the filter rows leaves them and marks the filter hidden. With focus
                        // elsewhere, super handles BACK.
                        if (navigator.isFilterShown) {
                            if (moviesList.currentFocusedItemPosition > -1 && filterList.currentFocusedItemPosition == -1) {
                                navigator.onFilterToggle?.invoke(false)
                                handled = true
                            } else if (filterList.currentFocusedItemPosition != -1) {
                                navigator.leaveFilterList(true)
                                navigator.isFilterShown = false
                                handled = true
                            }
                        } else {
                            // Back inside the list jumps back to the header
                            val focused = moviesList.findFocus()
                            // BACK beyond the first row brings the header back. Focus goes to the
                            // media button when the folder info is visible, otherwise to item 0.
                            // That request is posted so it runs after the current event. BACK on
                            // the first row falls through to super.
                            if (focused != null && moviesList.currentFocusedItemPosition != 0 && !moviesList.isFirstRow(focused)) {
                                navigator.onShowHeader?.invoke()
                                if (folderInfo.visibility == View.VISIBLE) {
                                    mediaButton.requestFocus()
                                } else {
                                    moviesList.post { moviesList.layoutManager?.findViewByPosition(0)?.requestFocus() }
                                }
                                handled = true
                            }
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_UP -> {
                        val focused = moviesList.findFocus()
                        // UP from the first row is tried in order: to the media button when folder
                        // info shows, then opening the filter rows if they are shown and the
                        // navigator is not busy, and otherwise to the filter tab. UP from filter
                        // row 0 also goes to the tab.
                        if (folderInfo.visibility == View.VISIBLE && focused != null &&
                            focused.parent == moviesList && moviesList.isFirstRow(focused)
                        ) {
                            navigator.onShowHeader?.invoke()
                            mediaButton.requestFocus()
                            handled = true
                        } else {
                            val focusedInList = moviesList.findFocus()
                            val group = focusedInList?.parent as? ViewGroup
                            if (focusedInList != null && group != null && group == moviesList &&
                                moviesList.isFirstRow(focusedInList) && !navigator.isBusy() && navigator.isFilterShown
                            ) {
                                navigator.onFilterToggle?.invoke(true)
                                handled = true
                            } else {
                                val focusedTop = moviesList.findFocus()
                                if (focusedTop != null && focusedTop.parent == moviesList && moviesList.isFirstRow(focusedTop)) {
                                    filterTab.requestFocus()
                                    handled = true
                                } else if (filterList.currentFocusedItemPosition == 0) {
                                    filterTab.requestFocus()
                                    handled = true
                                }
                            }
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        val focused = filterTab.findFocus()
                        val movedFromTab: Boolean
                        // Only a focused direct child of the filter tab counts as being on the
                        // tab.
                        if (focused == null || focused.parent != filterTab) {
                            movedFromTab = false
                        } else {
                            // DOWN from the tab goes to the first filter row when it is open,
                            // otherwise to the media button in folder mode, otherwise back to the
                            // list's previous focus or its first child. The key is consumed even
                            // if row 0 has no view holder.
                            if (navigator.isFilterShown) {
                                val holder = filterList.findViewHolderForLayoutPosition(0)
                                if (holder != null) {
                                    (holder.itemView as TrBoxGarbleItem).findFirstFocusableChild()?.requestFocus()
                                }
                            } else if (folderInfo.visibility == View.VISIBLE) {
                                mediaButton.requestFocus()
                            } else {
                                if (moviesList.rvPreFocusedChild != null) {
                                    moviesList.restorePreFocusedChild()
                                } else {
                                    moviesList.focusFirstChild()
                                }
                            }
                            movedFromTab = true
                        }
                        // When focus was not on the tab, leaveFilterList(false) decides whether
                        // the key is consumed.
                        if (movedFromTab || navigator.leaveFilterList(false)) {
                            handled = true
                        } else {
                            val focusedInTab = filterTab.findFocus()
                            if (folderInfo.visibility == View.VISIBLE && focusedInTab != null &&
                                focusedInTab.parent == filterTab && !navigator.isFilterShown
                            ) {
                                navigator.onShowHeader?.invoke()
                                mediaButton.requestFocus()
                                handled = true
                            }
                        }
                    }
                }
            }
            if (handled) {
                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }

    fun changeViewType(type: String, needUpdateLoayout: Boolean) {
        // The old items are read before the adapter is replaced, then handed to the new adapter
        // when there are any. The list view keeps the old adapter until setLayoutType attaches the
        // new one.
        viewType = type
        val currentList = moviesAdapter?.mList

        val adapter = when (type) {
            "list" -> MoviesListAdapter()
            "horizontal_poster" -> MoviesHorizontalAdapter()
            else -> MoviesVerticalAdapter(false)
        }.apply {
            onItemClickListener = AdapterClickListener(this@MoviesListView2, this, 10)
        }

        moviesAdapter = adapter
        currentList?.takeIf { it.isNotEmpty() }?.let { moviesAdapter?.setData(it) }

        // With the animated path, the list fades to 0 alpha over 200ms, and the EndActionRunnable
        // built with the new type runs when the fade ends. Otherwise the layout is applied at
        // once.
        if (needUpdateLoayout) {
            binding.rlMoviesList.animate()
                .alpha(0f)
                .setDuration(200)
                .withEndAction(EndActionRunnable(this, type, 27))
                .start()
        } else {
            setLayoutType(type)
        }
    }

    fun setSort(field: String, type: String, isFolder: Boolean) {
        // The isFolder parameter shadows the field and is stored only in sortFlag. It also chooses
        // the sort name from FilterTags.
        sortFlag = isFolder
        sortField = field
        sortType = type
        // Only "ASC" sets the ascending flag. "DESC" or any other string clears it.
        binding.filterView.setOtherFilterData(type == "ASC")
        binding.filterView.setOtherFilterData(FilterTags.getSortName(field, isFolder))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing before adding keeps the optimizer registered once when the view is attached
        // again, since RecyclerView keeps scroll listeners in a list that allows duplicates.
        glideOptimizer.recyclerView.removeOnScrollListener(glideOptimizer)
        glideOptimizer.recyclerView.addOnScrollListener(glideOptimizer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Animators are cancelled and dropped, so none keeps running against the detached view.
        // The optimizer's queued task is removed from its handler, and its scroll listener comes
        // off until the next attach.
        filterAnimator.expandAnimator?.cancel()
        filterAnimator.expandAnimator = null
        filterAnimator.collapseAnimator?.cancel()
        filterAnimator.collapseAnimator = null
        filterAnimator.translateAnimator?.cancel()
        filterAnimator.translateAnimator = null

        glideOptimizer.pendingTask?.let { glideOptimizer.handler.removeCallbacks(it) }
        glideOptimizer.pendingTask = null
        glideOptimizer.recyclerView.removeOnScrollListener(glideOptimizer)
    }

    fun setCount(count: String) {
        binding.tvCount.text = count
    }

    fun setFavoriteStatus(favorite: Boolean) {
        binding.mediaBtnView.updateFavoriteIcon(favorite)
    }

    fun setFilterData(tags: List<FilterClassifyTagModel>) {
        classifyTags = tags
        garbleAdapter.setData(tags)
        // Invisible rather than gone, so the rows still take part in layout and can be measured.
        binding.rlFilter.invisible()

        binding.rlFilter.let {
            // If the rows have no valid layout yet, measuring is left to FilterLayoutListener,
            // which ends in onFilterRowsMeasured. Otherwise height, moviesTop and window Y are
            // recorded now, and the rows are hidden until opened.
            if (!it.isLaidOut || it.isLayoutRequested) {
                it.addOnLayoutChangeListener(FilterLayoutListener(3, this@MoviesListView2))
            } else {
                // Measure the filter bar once, then hide it until requested
                filterAnimator.filterHeight = it.height
                filterAnimator.moviesTop = moviesTop.toInt()
                val location = IntArray(2)
                filterAnimator.filterListView.getLocationInWindow(location)
                filterAnimator.filterWindowY = location[1]
                binding.rlFilter.gone()
            }
        }
    }

    fun setFilterDialogData(tags: List<FilterTagModel>) {
        filterTags = tags
    }

    fun setLogos(logo: String?) {
        // A null or empty logo hides the image. Otherwise the same small placeholder is used both
        // while loading and on error.
        if (logo.isNullOrEmpty()) {
            binding.ivLogo.gone()
        } else {
            binding.ivLogo.visible()
            binding.ivLogo.loadImage(
                logo.toImageUrl(),
                placeholderResId = R.drawable.placeholder_movies_small,
                errorResId = R.drawable.placeholder_movies_small,
                listener = LogoLoadListener(this)
            )
        }
    }

    fun setOtherFilterText(text: String) {
        binding.filterView.setOtherFilterData(text)
    }

    fun setPlayBtnText(text: String) {
        binding.mediaBtnView.setPlayLabel(text)
    }

    fun setSubtitle(subtitle: String) {
        // The divider is shown along with the subtitle, and nothing in this class hides it again.
        binding.vDivider.visible()
        binding.tvSubtitle.text = subtitle
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setWatchStatus(watched: Boolean) {
        binding.mediaBtnView.binding.icWatch.setText(
            ColorResolver.resolveString(if (watched) R.string.icon_eye_check_fill else R.string.icon_eye_check)
        )
    }

    /** A tag of the filter rows was picked: it becomes the group's selection and the screen reloads. */
    fun onFilterTagClicked(row: Int, tag: Int) {
        // An out-of-range row or tag returns without any change. For example, row 1 and tag 2
        // select classifyTags[1].value.list[2]. The whole row list is then rebound, and a null key
        // is reported as an empty string.
        val group = classifyTags.getOrNull(row) ?: return
        val selected = group.value.list.getOrNull(tag) ?: return
        group.value.selectTag = selected
        garbleAdapter.setData(classifyTags)
        onMoviesHandle?.onFilterChanged(group.title, selected.key ?: "")
    }

    /** A button of the filter bar was pressed. */
    fun onFilterMenu(menuType: MenuType) {
        when (menuType) {
            // FILTER flips the current open state. SORT and LAYOUT only report the current
            // sortField or viewType, under the keys "sort" and "view_type".
            MenuType.FILTER -> toggleFilterRows(!focusNavigator.isFilterShown)
            MenuType.SORT -> onMoviesHandle?.onOptionChanged("sort", sortField)
            MenuType.LAYOUT -> onMoviesHandle?.onOptionChanged("view_type", viewType)
        }
    }

    /** The filter rows were measured after a layout; they stay hidden until opened. */
    fun onFilterRowsMeasured(height: Int) {
        // Unlike the direct path in setFilterData, this does not update filterWindowY.
        filterAnimator.filterHeight = height
        filterAnimator.moviesTop = moviesTop.toInt()
        binding.rlFilter.gone()
    }

    /** Opens or closes the filter rows. */
    fun toggleFilterRows(show: Boolean) {
        // The flag is set before the animation starts, so dispatchKeyEvent already sees the new
        // state while the animation keeps keys swallowed.
        focusNavigator.isFilterShown = show
        if (show) filterAnimator.expand() else filterAnimator.collapse()
    }

}
