/*
 * Builds a TV media-folder screen that stacks a title area, a folder-info panel with play and
 * collect buttons, a collapsible list of filter tags and a movies grid, and routes D-pad focus
 * between them. Actions from filterView either toggle the tag list, with createToggleAnimator
 * animating its height and alpha together with the folder-info height, or open the sort and layout
 * dialogs. Sort, layout, tag-click and button events are reported through handleListener.
 * setViewType must run before setNewData has any effect, because moviesAdapter stays null until
 * then. setFilterData must come before the first expansion, since the tag count sets filterHeight.
 */
package com.lorviro.tv.widgets

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.trbox.widget.TrBoxGarbleItem
import com.lorviro.tv.R
import com.lorviro.tv.bean.FilterClassifyTagModel
import com.lorviro.tv.bean.FilterTagModel
import com.lorviro.tv.databinding.ViewMoviesListBinding
import com.lorviro.tv.ui.main.adapter.movies.MoviesHorizontalAdapter
import com.lorviro.tv.ui.main.adapter.movies.MoviesListAdapter
import com.lorviro.tv.ui.main.adapter.movies.MoviesVerticalAdapter
import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter
import com.lorviro.tv.widgets.dialog.SortDialog
import com.lorviro.tv.widgets.dialog.UpdateLayoutDialog
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.FilterAdapter
import unnamed.FilterResultCallback
import unnamed.FocusDirectionListener
import unnamed.ListDataAdapter
import unnamed.LoadMoreHelper
import unnamed.MoviesAction
import unnamed.MoviesHandleListener
import unnamed.MoviesScrollListener
import unnamed.SpaceItemDecoration
import unnamed.createScope
import unnamed.dpToPx
import unnamed.formatSortField
import unnamed.gone
import unnamed.visible

/**
 * The layout dialog casts the constructor context to Activity, so this view must be created with
 * an Activity context.
 */
class MoviesListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs) {

    /**
     * Pixel height of the fully expanded tag list, recomputed from the tag count on every
     * expansion. Zero (DEFAULT_INT) means the list has not been sized yet.
     */
    private var filterHeight = DEFAULT_INT

    /**
     * The show and hide animators are kept so that a new toggle can cancel the previous one and
     * dispatchKeyEvent can tell whether either is still running.
     */
    private var hideAnimator: AnimatorSet? = null
    private var showAnimator: AnimatorSet? = null
    private var resultAnimator: AnimatorSet? = null

    /**
     * Flips on each FILTER action. The DPAD_DOWN collapse from the last tag leaves it true, which
     * is what lets DPAD_UP from the first movie row reopen the list.
     */
    private var filterExpanded = false
    /**
     * Natural height of llFolderInfo, recorded at most once, on the first expansion that finds the
     * panel visible. While it is zero, createToggleAnimator skips every folder-info animation.
     */
    private  var folderInfoHeight = DEFAULT_INT
    /**
     * Passed to UpdateLayoutDialog as is; nothing in this class changes it.
     */
    private var updateViewEnabled = false
    var totalY = DEFAULT_INT

    var moviesAdapter: BaseMoviesAdapter? = null
        private set

    /**
     * Sort state handed to SortDialog. sortType is compared only against "ASC", so any other value
     * is shown as descending.
     */
    private var sortType = "DESC"
    private var sortField = "create_time"
    private var viewType = "vertical_poster"

    /**
     * Tags shown when the list expands; their count also sets filterHeight through setFilterSize.
     */
    private var filterData: List<FilterClassifyTagModel> = ArrayList()
    /**
     * Null makes the SORT action do nothing. It starts empty, so the dialog still opens before
     * setFilterDialogData is called.
     */
    private var filterDialogData: List<FilterTagModel>? = emptyList()

    private val filterAdapter = FilterAdapter()
    private val listAdapter = ListDataAdapter()
    /**
     * Keyed by tag.key, so a second click on a tag with the same key replaces the first. The
     * insertion order is kept: with keys genre then year, clicking genre=a, year=b and then
     * genre=c reports "c,b".
     */
    private val selectedItems = LinkedHashMap<String, FilterClassifyTagModel>()
    private val scope = createScope()
    private val filteredList = ArrayList<FilterClassifyTagModel>()

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the delayed callback posted after a collapse, so that a cancelled expand or a detach
     * can remove it before it runs.
     */
    private var pendingRunnable: Runnable? = null

    private var handleListener: MoviesHandleListener? = null
    private var scrollListener: MoviesScrollListener? = null

    /**
     * Registered as the grid's scroll listener in init; setNewData clears its isLoading flag when
     * a page arrives.
     */
    private val loadMoreHelper = LoadMoreHelper(this, context)

    /**
     * Only one of the two decorations is attached at a time; updateLayoutManager picks it by
     * layout type.
     */
    val posterDecoration = SpaceItemDecoration(0, dpToPx(48), 0, 23)

    val listDecoration = SpaceItemDecoration(0, dpToPx(12), 0, 23)

    /**
     * Inflating with this as the parent attaches the layout's views directly under this
     * RelativeLayout.
     */
    private val binding = ViewMoviesListBinding.inflate(LayoutInflater.from(context), this)

    val mBinding: ViewMoviesListBinding
        get() = binding

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.MoviesListView)
        val moviesTop = ta.getDimension(R.styleable.MoviesListView_movies_top, 0f)
        val titleTop = ta.getDimension(R.styleable.MoviesListView_title_top, 0f)
        // update_view_top defaults to true; false hides llLayoutFilterView inside filterView.
        val updateViewTop = ta.getBoolean(R.styleable.MoviesListView_update_view_top, true)
        ta.recycle()

        binding.rlMoviesList.addOnScrollListener(loadMoreHelper)
        binding.rlFilter.apply {
            animation = null
            adapter = filterAdapter
        }
        // The padding is applied only for a nonzero attribute, so an absent attribute leaves the
        // XML padding in place.
        if (titleTop != 0f) {
            binding.clTitle.setPadding(dpToPx(80), titleTop.toInt(), dpToPx(80), 0)
        }
        if (moviesTop != 0f) {
            binding.llMovies.setPadding(0, moviesTop.toInt(), 0,0)
        }

        if (!updateViewTop){
            binding.filterView.binding.llLayoutFilterView.gone()
        }

        // Mirrors focus into the selected state, so a tag looks highlighted only while it holds
        // focus.
        filterAdapter.setOnGarbleItemFocusedChangeListener { itemView: View, hasFocus: Boolean ->
            itemView.isSelected = hasFocus
        }

        filterAdapter.setOnGarbleItemClickListener { tag: FilterClassifyTagModel ->
            // 记录选中的标签并通知外部刷新
            selectedItems[tag.key] = tag
            // Reports the values of all remembered tags, joined with commas. Selections are only
            // ever added or replaced here, never cleared.
            handleListener?.onFilterClick(selectedItems.values.joinToString(",") { it.value })
        }

        // Both focus listeners behave the same way: moving left leaves for filterView and moving
        // right enters the first movie.
        listAdapter.onFocusOutListener = object : FocusDirectionListener {
            override fun onFocusDirection(
                direction: String,
                view: View,
            ) {
                when (direction) {
                    "left" -> binding.filterView.requestFocus()
                    "right" -> binding.rlMoviesList.requestFirstChild()
                }
            }
        }
        listAdapter.onFocusMoveListener = object : FocusDirectionListener {
            override fun onFocusDirection(
                direction: String,
                view: View,
            ) {
                when (direction) {
                    "left" -> binding.filterView.requestFocus()
                    "right" -> binding.rlMoviesList.requestFirstChild()
                }
            }
        }
        binding.filterView.setOnFilterTypeListener { type: MoviesAction ->
            when (type) {
                MoviesAction.FILTER -> {
                    filterExpanded = !filterExpanded
                    if (filterExpanded) {
                        // Refills the tag list on every expansion, so tags set with setFilterData
                        // since the last expansion show up now.
                        filteredList.clear()
                        filteredList.addAll(filterData)
                        filterAdapter.setNewList(filterData)
                        setFilterSize(filterData.size)
                        binding.apply {
                            //首次展开时如果文件信息已显示，重新记录文件信息高度
                            if (llFolderInfo.isVisible && folderInfoHeight == DEFAULT_INT && llFolderInfo.height != filterHeight) {
                                folderInfoHeight = llFolderInfo.height
                            }
                            // The layout request is posted after the animation ends so the list is
                            // measured again at its final height. The grid is scrolled to the top
                            // while the animation runs.
                            animateIn {
                                rlFilter.post {
                                    requestLayout()
                                }
                            }
                            // 弹出过滤：列表回到顶部
                            rlMoviesList.scrollToTop()
                        }
                    } else {
                        animateOut {}
                    }
                }

                MoviesAction.SORT -> {
                    // Copied to a local so the null check also covers the value passed to the
                    // dialog.
                    val tags = filterDialogData
                    if (tags != null) {
                        val dialog = SortDialog(context)
                        dialog.setSortData(tags, sortField, sortType)
                        dialog.setCallback { key, value ->
                            onSortChanged(key, value)
                        }
                        dialog.attachToFilterView(binding.filterView)
                        // The filter bar is dimmed while either dialog is showing and restored
                        // when it is dismissed.
                        dialog.setOnShowListener { binding.filterView.alpha = 0.4f }
                        dialog.setOnDismissListener { binding.filterView.alpha = 1f }

                        dialog.show()
                    }
                }

                MoviesAction.LAYOUT -> {
                    // Casting to Activity throws ClassCastException if the view was built with a
                    // non-Activity context.
                    val dialog = UpdateLayoutDialog(context as Activity)
                    dialog.setData(viewType, updateViewEnabled)
                    dialog.setCallback { key, value ->
                        if (key == "item_type") {
                            setViewType(value ?: "vertical_poster")
                            handleListener?.onSettingChanged(key, value)
                            listAdapter.notifyDataSetChanged()
                        }
                    }
                    dialog.attachToFilterView(binding.filterView)
                    dialog.setOnShowListener { binding.filterView.alpha = 0.4f }
                    dialog.setOnDismissListener { binding.filterView.alpha = 1f }
                    dialog.show()
                }
            }
        }

        binding.mediaBtnView.setOnCollectClickListener {
            handleListener?.onCollect()
        }
        binding.mediaBtnView.setOnWatchClickListener {
            handleListener?.onPlay()
        }
    }

    /**
     * Plays up to three animators together for 300 ms with deceleration: an optional folder-info
     * height change, the tag-list height moving between 0 and filterHeight, and the tag list's
     * alpha moving between 0 and 1. beforeAction runs only when the set is cancelled. afterAction
     * runs in onAnimationEnd, which Android also calls after a cancel.
     */
    fun createToggleAnimator(
        expand: Boolean,
        beforeAction: (() -> Unit)?,
        afterAction: (() -> Unit)?
    ): AnimatorSet {
        return AnimatorSet().apply {
            setDuration(300L)
            interpolator = DecelerateInterpolator()

            val animators = mutableListOf<Animator>()

            // folder info 高度动画
            if (folderInfoHeight != 0) {
                val infoAnimator = when {
                    // On collapse, a panel taller than the tag list grows back from the tag list's
                    // height. Example: filterHeight 345 px and folderInfoHeight 500 px animate the
                    // panel from 345 to 500.
                    !expand && folderInfoHeight > filterHeight -> {
                        // 收起过滤时显示 folder info
                        ValueAnimator.ofInt(filterHeight, folderInfoHeight).apply {
                            addUpdateListener { it ->
                                binding.llFolderInfo.apply {
                                    layoutParams = layoutParams.apply { height = it.animatedValue as Int }
                                }
                            }
                        }
                    }

                    // On expand, the panel shrinks to the tag list's height and becomes GONE when
                    // the final value arrives. Because the check is an exact equality, it only
                    // matches that last frame.
                    expand && filterHeight < folderInfoHeight -> {
                        // 展开过滤时隐藏 folder info
                        ValueAnimator.ofInt(folderInfoHeight, filterHeight).apply {
                            addUpdateListener { it ->
                                binding.llFolderInfo.apply {
                                    layoutParams = layoutParams.apply { height = it.animatedValue as Int }
                                    if (it.animatedValue as Int == filterHeight) {
                                        visibility = GONE
                                    }
                                }
                            }
                        }
                    }

                    else -> {
                        // On a collapse where the panel is no taller than the tag list, no
                        // animation runs. Instead the panel is made visible again at filterHeight
                        // on the next frame. An expand in that case does nothing to the panel.
                        if (!expand && folderInfoHeight <= filterHeight){
                            binding.llFolderInfo.post {
                                binding.llFolderInfo.apply {
                                    visibility = VISIBLE
                                    layoutParams = layoutParams.apply { height = filterHeight }
                                }
                            }
                        }
                        null
                    }
                }
                infoAnimator?.let { animators.add(it) }
            }

            // filter 展开/收起高度动画
            ValueAnimator.ofInt(
                if (expand) 0 else filterHeight,
                if (expand) filterHeight else 0
            ).apply {
                addUpdateListener {
                    binding.rlFilter.layoutParams =
                        binding.rlFilter.layoutParams.apply { height = it.animatedValue as Int }

                }
            }.also { animators.add(it) }

            // fade 动画
            val start = if (expand) 0f else 1f
            val end = if (expand) 1f else 0f
            ObjectAnimator.ofFloat(binding.rlFilter, "alpha", start, end)
                .also { animators.add(it) }

            // Cancelling the set fires onAnimationCancel and then onAnimationEnd, so both actions
            // run on a cancel.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    beforeAction?.invoke()
                }

                override fun onAnimationEnd(animation: Animator) {
                    afterAction?.invoke()
                }
            })

            playTogether(animators)

        }
    }

    // 展开过滤
    fun animateIn(afterAction: () -> Unit) {
        // Cancelling a running expand fires its beforeAction, which removes any collapse callback
        // still waiting on the handler.
        showAnimator?.cancel()
        // The filter-result row stays hidden while the tag list is open.
        setFilterResultVisible(false)
        showAnimator = createToggleAnimator(
            expand = true,
            beforeAction = {
                pendingRunnable?.let { handler.removeCallbacks(it) }
                pendingRunnable = null
            },
            afterAction = {
                afterAction()
            }
        ).apply {
            start()
        }
    }

    // 收起过滤
    fun animateOut(afterAction: () -> Unit) {
        hideAnimator?.cancel()
        // The result row is shown only once at least one tag has been clicked, because
        // selectedItems is never emptied.
        if (selectedItems.isEmpty()) {
            setFilterResultVisible(false)
        } else {
            setFilterResultVisible(true)
        }
        // If the list is already collapsed, the action runs at once, with no animation and no 100
        // ms delay.
        if (binding.rlFilter.height == 0) {
            afterAction.invoke()
            return
        }
        hideAnimator = createToggleAnimator(
            expand = false,
            beforeAction = null,
            afterAction = {
                // 收起过滤时显示 folder info 并恢复原始高度
                binding.llFolderInfo.apply {
                    visibility = VISIBLE
                    layoutParams = layoutParams.apply { height = folderInfoHeight }
                    alpha = 1f
                }

                pendingRunnable = Runnable {
                    afterAction()
                }.also {
                    handler.postDelayed(it, 100)
                }
            }
        ).apply {
            start()
        }
    }

    private val animatorIsRunning: Boolean
        get() {
            return hideAnimator?.isRunning == true || showAnimator?.isRunning == true
        }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {

        // Every key event is consumed, and so dropped, while the tag list is expanding or
        // collapsing.
        if (animatorIsRunning) return true

        if (event != null) {
            val keyCode = event.keyCode
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {

                    // DPAD_UP checks run in order: info buttons, then reopening the tag list, then
                    // filterView from the first movie row, then filterView from the first tag.
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // 优先判断 Info 区域按钮
                        val focusInInfo = if (binding.llFolderInfo.isVisible) {
                            val currentFocus = findFocus()
                            // With the info panel visible, moving up from the first movie row goes
                            // to the panel's buttons before any filter handling.
                            if (currentFocus?.parent == binding.rlMoviesList && binding.rlMoviesList.isFirstRow(currentFocus)) {
                                binding.mediaBtnView.requestButtonFocus()
                                true
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                        if (focusInInfo) return true

                        // 列表首行上移时重新展开已收起的过滤
                        val focused = findFocus()
                        // The tag list was collapsed by DPAD_DOWN but filterExpanded is still
                        // true, so moving up from the first row reopens it and focuses it.
                        if ((focused.parent as? ViewGroup) == binding.rlMoviesList
                            && binding.rlMoviesList.isFirstRow(focused)
                            && !animatorIsRunning
                            && filterExpanded
                        ) {
                            animateIn {
                                binding.rlFilter.requestFocus()
                            }
                            return true
                        }

                        val current = findFocus()
                        if (current?.parent == binding.rlMoviesList && binding.rlMoviesList.isFirstRow(current)) {
                            binding.filterView.requestFocus()
                            return true
                        }
                        // Moving up from the first tag leaves the list for filterView.
                        if (binding.rlFilter.currentFocusedItemPosition == 0) {
                            binding.filterView.requestFocus()
                            return true
                        }
                        return super.dispatchKeyEvent(event)
                    }

                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        if (filterExpanded) {
                            //是否位于最后一个按钮
                            val atLastItem = if (binding.rlFilter.currentFocusedItemPosition != RecyclerView.NO_POSITION) {
                                // An empty tag adapter gives -1, which no focused position can
                                // match.
                                val itemLastPosition = (binding.rlFilter.adapter?.itemCount ?: 0) - 1
                                // moviesAdapter 是否有数据
                                val dataCount = binding.rlMoviesList.adapter?.itemCount ?: 0
                                // On the last tag the key is always consumed. The list collapses
                                // into the grid only if the grid has items; otherwise focus stays
                                // put.
                                if (binding.rlFilter.currentFocusedItemPosition == itemLastPosition && !animatorIsRunning) {
                                    if (dataCount != 0) {
                                        // The panel is hidden first so it does not flash at the
                                        // tag list's height as the list collapses.
                                        if (folderInfoHeight > 0) {
                                            binding.llFolderInfo.gone()
                                        }
                                        animateOut {
                                            binding.rlMoviesList.requestFirstChild()
                                        }
                                    }
                                    true
                                } else {
                                    false
                                }
                            } else {
                                false
                            }
                            if (atLastItem) return true

                            val focused = findFocus()
                            if (focused?.parent == binding.filterView) {
                                if (filterExpanded) {
                                    // From filterView, focus goes to the focus view inside the
                                    // item returned by rlFilter.J(0).
                                    binding.rlFilter.J(0)?.let {
                                        (it.itemView as TrBoxGarbleItem).getFocusView()
                                    }?.requestFocus()
                                } else if (binding.rlMoviesList.rvPreFocusedChild != null) {
                                    binding.rlMoviesList.requestPreFocusedChild()
                                } else {
                                    binding.rlMoviesList.requestFirstChild()
                                }
                                return true
                            }
                            if (super.dispatchKeyEvent(event)) {
                                return true
                            }
                        } else {
                            // With the tag list closed and the info panel visible, moving down
                            // from filterView lands on the panel's buttons.
                            if (binding.llFolderInfo.isVisible && findFocus()?.parent == binding.filterView) {
                                if (!filterExpanded) {
                                    binding.mediaBtnView.requestButtonFocus()
                                }
                                return true
                            }
                            if (super.dispatchKeyEvent(event)) {
                                return true
                            }
                        }
                        // Reached when the default dispatch did not handle the key, so the event
                        // is reported as unhandled.
                        return false
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    fun setOnMoviesScrollListener(listener: MoviesScrollListener) {
        scrollListener = listener
    }

    private fun setFilterSize(i: Int) {
        // 57.5 dp per tag, converted to pixels by AutoSizeUtils. Example: 4 tags give 230 dp; 0
        // tags give 0 and the list opens with no height.
        filterHeight = AutoSizeUtils.dp2px(context, i * 57.5f)
    }

    /**
     * The tags are only stored here; they appear at the next expansion.
     */
    fun setFilterData(tags: List<FilterClassifyTagModel>) {
        filterData = tags
    }

    fun setFilterDialogData(tags: List<FilterTagModel>) {
        filterDialogData = tags
    }

    /**
     * The String overload sets the sort-field label and the Boolean overload sets the ascending
     * indicator, both on filterView.
     */
    fun setOtherFilterData(
        text: String,
    ) = binding.filterView.setOtherFilterData(text)

    fun setOtherFilterData(
        btn: Boolean,
    ) = binding.filterView.setOtherFilterData(btn)

    @SuppressLint("NotifyDataSetChanged")
    fun onSortChanged(
        key: String?,
        value: String?,
    ) {
        // "sort_column" is reported to the listener as "sort_field". The label comes from
        // formatSortField(field, false), and a null value falls back to create_time. Any other key
        // only triggers the refresh below.
        when (key) {
            "sort_column" -> {
                val field = value ?: "create_time"
                handleListener?.onSettingChanged("sort_field", field)
                this.sortField = field
                binding.filterView.setOtherFilterData(
                    formatSortField(
                        field,
                        false
                    )
                )
            }

            "sort_type" -> {
                val sort = value ?: "DESC"
                setSortType(sort)
                handleListener?.onSettingChanged("sort_type", sort)
            }
        }

        listAdapter.notifyDataSetChanged()
    }

    /**
     * Both decorations are removed before one is added so that switching types never stacks
     * spacing. Span counts are list 1, horizontal_poster 4 and anything else 6, and the current
     * moviesAdapter is attached again.
     */
    fun updateLayoutManager(layoutType: String) {
        binding.rlMoviesList.apply {
            removeItemDecoration(posterDecoration)
            removeItemDecoration(listDecoration)

            if (layoutType == "list") {
                addItemDecoration(listDecoration)
            } else {
                addItemDecoration(posterDecoration)
            }
            setSpanCount(
                when (layoutType) {
                    "list" -> 1
                    "horizontal_poster" -> 4
                    else -> 6
                }
            )
            setAdapter(moviesAdapter)
        }
    }

    fun setWatchStatus(
        boolean: Boolean,
    ) {
        binding.mediaBtnView.setWatchStatus(boolean)
    }

    fun setPlayBtnText(
        btnText: String,
    ) {
        binding.mediaBtnView.setPlayText(btnText)
    }

    fun setFavoriteStatus(
        isFavorite: Boolean,
    ) {
        binding.mediaBtnView.setFavorite(isFavorite)
    }

    /**
     * Replaces the adapter for the new type and copies the old adapter's items into it, so a
     * layout switch keeps the loaded data. Unknown types get MoviesVerticalAdapter(false).
     */
    fun setViewType(
        viewType: String,
    ) {
        this.viewType = viewType
        val oldList = moviesAdapter?.dataList
        val newAdapter: BaseMoviesAdapter = when (viewType) {
            "list" -> MoviesListAdapter()
            "horizontal_poster" -> MoviesHorizontalAdapter()
            else -> MoviesVerticalAdapter(false)
        }
        moviesAdapter = newAdapter
        // The listener captures newAdapter itself, so a click indexes that adapter's own data
        // list.
        newAdapter.onItemClickListener = { position: Int ->
            handleListener?.onItemClick(newAdapter.dataList[position])
        }
        if (!oldList.isNullOrEmpty()) {
            moviesAdapter?.setNewList(oldList)
        }
        updateLayoutManager(viewType)
    }

    fun setFilterResultVisible(isVisible: Boolean) {
        binding.run {
            val list = llFilterResult
            val movies = llMovies
            // Asking for the state the row is already in returns early, without cancelling
            // anything.
            if (isVisible == (llFilterResult.isVisible)) return

            resultAnimator?.takeIf { it.isRunning }?.cancel()
            val task = FilterResultCallback(list, isVisible, movies, this@MoviesListView)
            // A row that has never been laid out has height 0, so the callback is posted to run
            // after the next layout.
            if (list.height == 0) {
                list.post { task.invoke() }
            } else {
                task.invoke()
            }
        }
    }

    fun setCount(
        subtitle: String,
    ) {
        binding.tvCount.text = subtitle

    }

    /**
     * With no adapter set, the list is dropped, but the empty view still follows the list's
     * emptiness. Clearing isLoading allows the next load-more request.
     */
    fun setNewData(
        list: List<MediaItemList>,
    ) {
        moviesAdapter?.setNewList(list)
        if (list.isEmpty()) {
            binding.emptyView.visible()
        } else {
            binding.emptyView.gone()
        }
        loadMoreHelper.isLoading = false

    }

    fun setOnMoviesHandleListener(
        listener: MoviesHandleListener,
    ) {
        this.handleListener = listener
    }

    fun setSortType(sortType: String) {
        this.sortType = sortType
        // The flag is true only for "ASC".
        binding.filterView.setOtherFilterData(sortType == "ASC")
    }

    fun setSubtitle(
        subtitle: String,
    ) {
        binding.apply {
            // The divider is shown only together with a subtitle; nothing here hides it again.
            vDivider.visible()
            tvSubtitle.text = subtitle
        }
    }

    fun setTitle(title: String) {
        binding.run {
            tvTitle.text = title
            tvTitle.isSelected = true
        }
    }

    /**
     * Cancelling the hide animator runs its end callback, which posts a new pendingRunnable.
     * Removing pendingRunnable last catches that callback as well.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hideAnimator?.run {
            cancel()
            hideAnimator = null
        }
        showAnimator?.run {
            cancel()
            showAnimator = null
        }
        resultAnimator?.run {
            cancel()
            resultAnimator = null
        }
        pendingRunnable?.run {
            handler.removeCallbacks(this)
            pendingRunnable = null
        }
    }

    companion object{
        /**
         * Zero serves as the unmeasured value for filterHeight and folderInfoHeight.
         */
        const val DEFAULT_INT = 0
    }
}
