/*
 * Shows a TV-style movie list with a collapsible filter-tag row, a title and logo, and an optional
 * folder info block with media buttons. The init block reads the XML attributes, builds the filter
 * animator and focus controller over the bound views, and wires the scroll, filter and button
 * listeners. Callers pick a layout with setViewType, which creates moviesAdapter; until then
 * setMoviesData and appendMovies keep no items. moviesTopMargin, isFolder and folderInfoHeight
 * feed the margin and padding sums in updateLayoutMargins and setListPadding. dispatchKeyEvent
 * routes back and D-pad keys between the filter tab, filter row, movie list and media buttons
 * through focusNavigator.
 */
package com.lorviro.tv.widgets.moviesList

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import com.lorviro.trbox.widget.TrBoxGarbleItem
import com.lorviro.tv.R
import com.lorviro.tv.bean.FilterClassifyTagModel
import com.lorviro.tv.bean.FilterTagModel
import com.lorviro.tv.databinding.ViewMoviesList2Binding
import com.lorviro.tv.ui.main.adapter.movies.MoviesHorizontalAdapter
import com.lorviro.tv.ui.main.adapter.movies.MoviesListAdapter
import com.lorviro.tv.ui.main.adapter.movies.MoviesVerticalAdapter
import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter
import com.lorviro.tv.widgets.NiceImageView

import unnamed.AppGlobals
import unnamed.AppUtils
import unnamed.ColorResolver
import unnamed.DispatchRunnable2
import unnamed.OnMoviesHandle
import unnamed.FilterFocusController
import unnamed.FilterRowAdapter
import unnamed.FilterTagBuilder
import unnamed.GridSpacingItemDecoration
import unnamed.ImageLoadOptimizer
import unnamed.MoviesFilterListener
import unnamed.MoviesScrollListener
import unnamed.OnListScrollListener
import unnamed.SlidePanelAnimator
import unnamed.ViewVisibility
import unnamed.createScope
import unnamed.loadImageWithOptions

/**
 * 电影列表视图
 */
class MoviesListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * INITIAL_POSITION is used by resetScroll as the cleared scroll offset, the target adapter
     * position and both scrollBy distances.
     */
    companion object {
        const val INITIAL_POSITION = 0 // 初始回复位置
    }

    /*--------------------------------- view ----------------------------------*/
    // 电影列表适配器
    var moviesAdapter: BaseMoviesAdapter? = null
    /**
     * Assigned in init before any use; its isLoading flag is cleared after every setMoviesData and
     * appendMovies call.
     */
    private var scrollListener: MoviesScrollListener? = null // 滚动监听
    /**
     * Receives its tags in setFilterData; its selectedIndex goes back to 0 whenever the focus
     * controller reports a focus change.
     */
    private val filterAdapter = FilterRowAdapter(0)
    val scope = createScope()

    /*--------------------------------- 数据 ----------------------------------*/
    var isCompact = false // 是否是紧凑模式
    var isUpdated = false // 当前视图是否更新了
    var scrollOffset: Int = 0 // 滚动的偏移量
    var titleTopMargin: Float = 0f // 标题向上的偏移量
    /**
     * Read from the is_folder attribute. It decides llFolderInfo visibility at construction and
     * the padding branch in updateLayoutMargins. Through shouldSkipFocus it also decides whether
     * the UP key may expand the filter from the first row.
     */
    var isFolder = false // 是否拥有文件夹数据

    /** 视图类型 */
    @set:JvmName("viewTypeField")
    var viewType: String = "vertical_poster"

    /** 排序字段 */
    var sortField: String = "create_time"

    /** 排序类型 */
    var sortType: String = "DESC"

    // 文件夹的信息的高度
    var folderInfoHeight = 0

    // 标签是否是升序排序
    var sortAscending = false

    /** 筛选项的值 */
    val filterSelections = mutableMapOf<Any, Any>()

    /** 标签信息 */
    var filterTags: List<FilterClassifyTagModel> = emptyList()

    /** 类别列表 */
    var filterDialogTags: List<FilterTagModel> = emptyList()

    /*--------------------------------- 处理 ----------------------------------*/
    var updateViewTop = true // 更新视图顶部的偏移量
    /**
     * A pixel value, since getDimension converts the attribute. It is added to the 24dp offsets
     * used for the filter row margin and the list padding.
     */
    var moviesTopMargin = 0f // 电影列表向下的偏移量

    // 选择通知事件
    var onMoviesHandle: OnMoviesHandle? = null

    // 滚动事件
    var onScroll: OnListScrollListener? = null

    /** Set for lists of the "Others" category or of folders (the classify list sets it). */
    var updateOthers = false

    /** The same handle and scroll listeners under the names the classify list calls. */
    fun setOnMoviesHandleListener(listener: OnMoviesHandle) {
        onMoviesHandle = listener
    }

    fun setOnMoviesScrollListener(listener: OnListScrollListener) {
        onScroll = listener
    }

    /*--------------------------------- 多列 ----------------------------------*/
    private val posterDecoration by AppUtils.createLazyInit {
        // Created once and reused, so setViewType's removeItemDecoration finds the same instance
        // it added before.
        GridSpacingItemDecoration(AppUtils.dpToPixels(10), AppUtils.dpToPixels(15))
    }

    /*--------------------------------- 单列 ----------------------------------*/
    private val listDecoration by AppUtils.createLazyInit {
        // Same lazy reuse as posterDecoration, so switching back to the list type never adds a
        // second spacing decoration.
        GridSpacingItemDecoration(AppUtils.dpToPixels(20))
    }

    /** 动画管理器 */
    lateinit var filterAnimator: SlidePanelAnimator

    /** 焦点管理器 */
    lateinit var focusNavigator: FilterFocusController

    /** 图片加载优化 */
    private lateinit var glideOptimizer: ImageLoadOptimizer

    // ViewBinding
    val binding: ViewMoviesList2Binding = ViewMoviesList2Binding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * The attributes are read first because the titleTopMargin, isFolder and updateViewTop checks
     * further down depend on their values.
     */
    init {
        // 自定义属性
        attrs?.let {
            // The TypedArray must be recycled once the four values are read, as done at the end of
            // this block.
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.MoviesListView
            )
            moviesTopMargin =
                typedArray.getDimension(R.styleable.MoviesListView_movies_top, 0f) // 电影列表向下的偏移量
            titleTopMargin =
                typedArray.getDimension(R.styleable.MoviesListView_title_top, 0f) // 标题向上的偏移量
            updateViewTop =
                typedArray.getBoolean(R.styleable.MoviesListView_update_view_top, true) // 更新视图顶部的偏移量
            isFolder =
                typedArray.getBoolean(R.styleable.MoviesListView_is_folder, false) // 是否是文件夹

            typedArray.recycle()
        }

        // 初始化动画管理器
        filterAnimator = SlidePanelAnimator(
            binding.rlFilter,
            binding.llFolderInfo,
            binding.llFilterResult,
            binding.rlMoviesList
        )

        // 初始化焦点管理器
        focusNavigator = FilterFocusController(
            filterTabView = binding.filterView,
            filterList = binding.rlFilter,
            moviesList = binding.rlMoviesList,
            mediaButtonView = binding.mediaBtnView,
            folderInfoView = binding.llFolderInfo
        ).apply {
            // 设置 当前展示的影片是否为文件夹
            this.shouldSkipFocus = {
                !this@MoviesListView.isFolder
            }

            // 设置 过滤器手动折叠回调
            this.onFilterCollapse = { hasFocus ->
                if (hasFocus) {
                    // Collapsing with focus sends focus to the filter tab. Collapsing without
                    // focus resets the list padding and passes isChanged true. Example at density
                    // 2 with moviesTopMargin 0: 48 + 30 + 0 = 78px.
                    binding.filterView.requestFocus()
                } else {
                    setListPadding(
                        AppUtils.dpToPixels(24)
                                + AppUtils.dpToPixels(15)
                                + moviesTopMargin.toInt(),
                        true
                    )
                }
            }

            // 设置 焦点变化
            this.onFocusChanged = {
                // 如果显示筛选标签,则将焦点区域移动到筛选标签
                filterAdapter.selectedIndex = 0
                binding.rlFilter.scrollToPosition(0)
            }

            // 设置 过滤器隐藏
            this.onFilterHidden = {
                setListPadding(
                    AppUtils.dpToPixels(24)
                            + AppUtils.dpToPixels(15)
                            + moviesTopMargin.toInt(),
                    true
                )
            }
        }

        // 图片优化
        glideOptimizer = ImageLoadOptimizer(binding.rlMoviesList)

        // onAttachedToWindow removes and re-adds this same listener, so registering it here does
        // not leave a duplicate after attachment.
        binding.rlMoviesList.addOnScrollListener(glideOptimizer)

        // 初始化背景
        setBackgroundColor(ColorResolver.resolveColor(R.color.bg_content_0))

        // 初始化 过滤项
        binding.rlFilter.apply {
            // 设置默认无动画
            this.animation = null
            // 设置适配器
            this.adapter = filterAdapter

            // 设置分割布局
            this.addItemDecoration(
                GridSpacingItemDecoration(
                    0, AppUtils.dpToPixels(15), 0
                )
            )
        }

        // 初始化 标题布局
        if (titleTopMargin != 0f) {
            // Runs only for a nonzero title_top. The cast needs the child's layout params to be
            // MarginLayoutParams, which RelativeLayout's params are.
            binding.clTitle.layoutParams = (binding.clTitle.layoutParams as MarginLayoutParams).apply {
                this.topMargin = titleTopMargin.toInt()
            }
        }

        // 初始化 是否是文件夹信息页
        if (isFolder) {
            // Evaluated once here; later changes to isFolder do not toggle this view, although
            // updateLayoutMargins reads the flag again.
            ViewVisibility.show(binding.llFolderInfo)
        } else {
            ViewVisibility.hide(binding.llFolderInfo)
        }

        // The filter row margin is set after the current message is handled. It equals 24dp +
        // moviesTopMargin, for example 48 + 40 = 88px at density 2.
        post {
            if (updateViewTop) { // 更新视图距离顶部的偏移值
                binding.rlFilter.apply {
                    // 设置 margin 的偏移量
                    layoutParams = (layoutParams as MarginLayoutParams).apply {
                        this.topMargin = AppUtils.dpToPixels(24) + moviesTopMargin.toInt()
                    }
                }
            }
        }

        // 隐藏过滤器区域的视图
        if (!updateViewTop) {
            // Without the top offset update, the filter tab's own layout is hidden right away
            // instead of waiting for the post.
            ViewVisibility.hide(binding.filterView.binding.llLayoutFilterView)
        }

        // 初始化滚动监听
        scrollListener = MoviesScrollListener(this@MoviesListView)

        // 监听滚动
        binding.rlMoviesList.addOnScrollListener(scrollListener!!)

        // 标签焦点变化回调
        filterAdapter.setOnGarbleItemFocusedChangeListener(MoviesFilterListener(this@MoviesListView))

        // 标签点击回调
        filterAdapter.setOnGarbleItemClickListener(MoviesFilterListener(this@MoviesListView))

        // 设置筛选类型的回调
        binding.filterView.setOnFilterTypeListener(MoviesFilterListener(this@MoviesListView))

        // 收藏按钮的点击事件
        binding.mediaBtnView.setOnCollectClickListener {
            // onMoviesHandle is nullable, so button clicks made before a handle is set do nothing.
            onMoviesHandle?.onFavoriteMovie()
        }

        // 已看按钮的点击事件
        binding.mediaBtnView.setOnWatchClickListener {
            onMoviesHandle?.onWatchMovie()
        }

        // 播放按钮的点击事件
        binding.mediaBtnView.setOnPlayClickListener {
            onMoviesHandle?.onPlayMovie()
        }
    }

    /** 设置影片数据 */
    fun setMoviesData(list: List<Any>) {
        // Nothing is stored if setViewType has not yet created an adapter.
        moviesAdapter?.setItems(list)

        // The empty view follows the list passed in, even when no adapter took the items.
        binding.emptyView.visibility = if (list.isEmpty()) VISIBLE else GONE

        // Clearing the flag lets the scroll listener start another load.
        scrollListener?.isLoading = false
    }

    /** 添加影片数据 */
    fun appendMovies(list: List<Any>) {
        moviesAdapter?.apply {
            // itemCount is read before the add, so it is the first new index. For example, with 20
            // items and 10 appended, positions 20 through 29 are announced.
            val startIndex = this.itemCount

            // items is changed in place, so the range notification below is the only thing that
            // tells the RecyclerView.
            this.items.addAll(list)

            notifyItemRangeInserted(startIndex, list.size)
        }

        scrollListener?.isLoading = false
    }

    /** 设置信息 */
    fun updateLayoutMargins() {
        // Despite its name, this is used as a top margin for the folder info and the filter row:
        // 24dp + moviesTopMargin. Example: density 2 and moviesTopMargin 40 give 88px.
        val moviesMarginBottom = moviesTopMargin.toInt() + AppUtils.dpToPixels(24)

        binding.apply {
            if (isFolder) { // 文件夹
                llFolderInfo.apply {
                    // 重设 margin 的偏移量
                    layoutParams = (layoutParams as MarginLayoutParams).apply {
                        this.topMargin = moviesMarginBottom
                    }


                    // A completed layout with nothing pending means height is current. Comparing
                    // it with the stored folderInfoHeight decides whether the list must react to a
                    // size change.
                    if (this.isLaidOut && !this.isLayoutRequested) { // 已布局
                        val newHeight = llFolderInfo.height

                        val isChanged = folderInfoHeight != newHeight // 布局口是否被父布局更改

                        folderInfoHeight = newHeight

                        // Example: 48 + 88 + a 200px folder block gives 336px of top padding.
                        setListPadding(
                            AppUtils.dpToPixels(24) + moviesMarginBottom + newHeight, isChanged
                        )
                    } else { // 等待布局
                        // The listener removes itself on its first callback whether or not the
                        // bounds changed, so it runs once.
                        this.addOnLayoutChangeListener(object : android.view.View.OnLayoutChangeListener {
                            override fun onLayoutChange(v: android.view.View, l: Int, t: Int, r: Int, newBottom: Int, ol: Int, ot: Int, or: Int, oldBottom: Int) {
                            v.removeOnLayoutChangeListener(this)
                            // An unchanged bottom edge gives padding without the folder height.
                            // isChanged keeps its default false in both branches, so nothing is
                            // posted.
                            if (newBottom != oldBottom) { // 布局发送了变化
                                folderInfoHeight = v.height

                                setListPadding(
                                    AppUtils.dpToPixels(24) + moviesMarginBottom + folderInfoHeight
                                )
                            } else { // 布局未发送变化
                                setListPadding(AppUtils.dpToPixels(24) + moviesMarginBottom)
                            }
                            }
                        })
                    }
                }
            } else { // 普通电影
                // Plain movies need no folder height. Example: 48 + 88 = 136px with the values
                // above.
                setListPadding(AppUtils.dpToPixels(24) + moviesMarginBottom)
            }

            // 重设 margin 的偏移量
            rlFilter.layoutParams = (rlFilter.layoutParams as MarginLayoutParams).apply {
                // The filter row gets the same top margin as the folder info, so both start at the
                // same height.
                this.topMargin = moviesMarginBottom
            }
        }
    }

    /** 重置滚动回到初始位置 */
    fun resetScroll() {
        // 清理滚动位置
        scrollOffset = INITIAL_POSITION

        // A zero duration makes the translationY resets take effect at once, undoing the scroll
        // offsets.
        binding.apply {
            // 恢复 信息栏
            clTitle.animate().translationY(0f).setDuration(0).start()

            // 恢复文件夹信息区域
            llFolderInfo.animate().translationY(0f).setDuration(0).start()

            // 恢复删选结果
            llFilterResult.animate().translationY(0f).setDuration(0).start()

            // 恢复 影片列表位置
            rlMoviesList.scrollToPosition(INITIAL_POSITION)
            // scrollBy with two zeros moves nothing; the position reset comes from
            // scrollToPosition.
            rlMoviesList.scrollBy(INITIAL_POSITION, INITIAL_POSITION)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // While the show or hide animator runs, every key event is consumed, both down and up.
        if (filterAnimator.showAnimator?.isRunning == true ||
            filterAnimator.hideAnimator?.isRunning == true
        ) {
            return true // 消费所有按键事件，避免在动画期间触发重叠动画
        }

        // 按下时处理筛选区域、影片列表与按钮之间的焦点移动
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is routed here; up events and unmatched keys reach
            // super.dispatchKeyEvent.
            with(focusNavigator) {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        // With the filter expanded: if a movie item has focus and no filter item
                        // does, the panel collapses without a focus request. If a filter item has
                        // focus, the filter row is left and the expanded flag is cleared.
                        if (isFilterExpanded) {
                            // 焦点在影片列表上时，收起筛选区域
                            if (moviesList.currentFocusedItemPosition > -1 &&
                                filterList.currentFocusedItemPosition == -1
                            ) {
                                onFilterCollapse?.invoke(false)
                                return true
                            }

                            // 焦点在筛选标签上时，离开筛选标签
                            if (filterList.currentFocusedItemPosition != -1) {
                                leaveFilterList(true)
                                isFilterExpanded = false
                                return true
                            }
                        } else {
                            // 焦点不在首行时，回到列表顶部
                            val focused = moviesList.findFocus()
                            // With the filter collapsed and focus below the first row, the filter
                            // is hidden. Focus then goes to the media buttons when folder info
                            // shows; otherwise a runnable is posted to the list. Back from the
                            // first row falls through to super.
                            if (focused != null && moviesList.currentFocusedItemPosition != 0 &&
                                !moviesList.isFirstRow(focused)
                            ) {
                                onFilterHidden?.invoke()

                                if (folderInfoView.visibility == VISIBLE) {
                                    mediaButtonView.requestFocus()
                                    return true
                                }

                                moviesList.post(DispatchRunnable2(14, this))
                                return true
                            }
                        }
                    }

                    // UP checks run in order, and the first match consumes the key: folder info
                    // visible and first row go to the media buttons; first row with an expanded
                    // folder filter expands the tags; first row goes to the filter tab; filter
                    // item 0 goes to the filter tab.
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // 文件夹信息可见时，从首行移到按钮
                        if (folderInfoView.visibility == VISIBLE) {
                            val focused = moviesList.findFocus()
                            // Comparing the parent with moviesList limits this to a focused direct
                            // child item, not a view nested inside one.
                            if (focused != null && focused.parent == moviesList &&
                                moviesList.isFirstRow(focused)
                            ) {
                                onFilterHidden?.invoke()
                                mediaButtonView.requestFocus()
                                return true
                            }
                        }

                        // 筛选区域展开时，从首行展开筛选标签
                        val firstRowChild = moviesList.findFocus()
                        if (firstRowChild != null) {
                            val group = firstRowChild.parent as? ViewGroup
                            if (group != null && group == moviesList &&
                                moviesList.isFirstRow(firstRowChild) &&
                                !shouldSkipFocus() && isFilterExpanded
                            ) {
                                onFilterCollapse?.invoke(true)
                                return true
                            }
                        }

                        // 从首行移到筛选栏
                        val current = moviesList.findFocus()
                        if (current != null && current.parent == moviesList &&
                            moviesList.isFirstRow(current)
                        ) {
                            filterTabView.requestFocus()
                            return true
                        }

                        if (filterList.currentFocusedItemPosition == 0) {
                            filterTabView.requestFocus()
                            return true
                        }
                    }

                    // DOWN from a direct child of the filter tab is always consumed. It goes to
                    // the first tag, the media buttons, the previously focused list item, or the
                    // first list item.
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        val focused = filterTabView.findFocus()
                        if (focused != null && focused.parent == filterTabView) {
                            // 筛选区域展开时，焦点移到第一个筛选标签
                            if (isFilterExpanded) {
                                // If tag 0 has no bound holder yet, the key is still consumed and
                                // focus stays put.
                                val holder = filterList.findViewHolderForAdapterPosition(0)
                                if (holder != null) {
                                    // The cast requires filter row items to be TrBoxGarbleItem
                                    // views.
                                    val target = (holder.itemView as TrBoxGarbleItem).findFirstFocusableChild()
                                    if (target != null) {
                                        target.requestFocus()
                                        return true
                                    }
                                }
                                return true
                            }

                            if (folderInfoView.visibility == VISIBLE) {
                                mediaButtonView.requestFocus()
                                return true
                            }

                            // 恢复列表之前的焦点
                            if (moviesList.rvPreFocusedChild != null) {
                                moviesList.restorePreFocusedChild()
                                return true
                            }

                            moviesList.focusFirstItem()
                            return true
                        }

                        // When leaveFilterList reports that it moved focus, the key is consumed.
                        if (leaveFilterList(false)) {
                            return true
                        }

                        if (folderInfoView.visibility == VISIBLE) {
                            val current = filterTabView.findFocus()
                            if (current != null && current.parent == filterTabView && !isFilterExpanded) {
                                onFilterHidden?.invoke()
                                mediaButtonView.requestFocus()
                                return true
                            }
                        }
                    }
                }
            }
        }

        // Every key this method does not claim keeps normal view dispatch.
        return super.dispatchKeyEvent(event)
    }

    /*********************************** 面板监听 ******************************************/

    /** 设置影片布局格式 */
    fun setViewType(type: String) {
        viewType = type

        // The old adapter's items are kept so they can be moved into the new adapter.
        val movies = moviesAdapter?.items

        // 创建适配器
        val adapter: BaseMoviesAdapter = when (viewType) {
            "list" -> MoviesListAdapter()
            "horizontal_poster" -> MoviesHorizontalAdapter()
            else -> MoviesVerticalAdapter(false) // 竖向填充
        }

        // Only compact mode marks the new adapter as fixed size; otherwise the adapter's default
        // is left as is.
        if (isCompact) adapter.isFixedSize = true

        // 设置视图点击事件
        adapter.setOnItemClickListener { _: NiceImageView?, action: CharSequence?, position: Int ->
            val selected: Any? = adapter.getItem(position)

            // Every click reports the action, or null if it is not a String. Only a click with no
            // action also calls onItemClick.
            onMoviesHandle?.onHandleSelectItem(
                action as? String, selected, position
            )
            // A plain click on the card (no action) opens the item through the screen.
            if (action == null) onMoviesHandle?.onItemClick(adapter, position)
        }

        this.moviesAdapter = adapter

        // 存在数据则，重新设置数据
        if (!movies.isNullOrEmpty()) {
            // Null or empty old items are not copied, so the new adapter starts with its own
            // default.
            moviesAdapter?.setItems(movies)
        }

        // 通过差异化设置默认布局
        binding.rlMoviesList.apply {
            // 清理所有的item
            this.removeItemDecoration(posterDecoration)
            // Both decorations are removed first, so repeated type switches never stack spacing.
            this.removeItemDecoration(listDecoration)

            when (viewType) {
                "list" -> this.addItemDecoration(listDecoration)
                else -> this.addItemDecoration(posterDecoration)
            }

            // Example: "horizontal_poster" gives 4 columns. Any unknown type falls to the vertical
            // adapter with 6 columns.
            this.setSpanCount(
                when (viewType) {
                    "list" -> 1
                    "horizontal_poster" -> 4
                    else -> 6 // 竖向海报列数
                }
            )

            // The adapter is attached last, after spacing and span count match the new type.
            this.adapter = this@MoviesListView.moviesAdapter
        }
    }

    /** 排序类型 */
    fun setSortData(
        field: String, // 排序字段
        type: String, // 排序类型
        sortAscending: Boolean // 排序升序
    ) {
        this.sortAscending = sortAscending
        this.sortField = field
        this.sortType = type

        // 是否选中
        binding.filterView.setOtherFilterData(type == "ASC")

        // The filter view gets two updates: first a flag from type == "ASC", then the label built
        // from field and the separate sortAscending argument.
        binding.filterView.setOtherFilterData(
            FilterTagBuilder.getSortLabel(field, sortAscending)
        )
    }

    /** 设置列表顶部内边距 */
    fun setListPadding(paddingTop: Int, isChanged: Boolean = false) {
        binding.rlMoviesList.apply {
            // Only the top padding changes; the left, right and bottom values are passed back
            // unchanged.
            setPadding(
                this.paddingLeft, paddingTop, this.paddingRight, this.paddingBottom
            )

            // 布局出现变化
            if (isChanged) {
                // The follow-up runnable is posted only when the caller reports a changed layout.
                post(DispatchRunnable2(23, this))
            }
        }
    }

    /** 设置数量 */
    fun setCount(count: String) {
        binding.tvCount.setText(count)
    }

    /** 设置是否是收藏 */
    fun setFavoriteStatus(isFavorite: Boolean) {
        binding.mediaBtnView.updateFavoriteIcon(isFavorite)
    }

    /** 设置筛选标签 */
    fun setFilterData(tags: List<FilterClassifyTagModel>) {
        this@MoviesListView.filterTags = tags
        this@MoviesListView.filterAdapter.setFilterTags(tags)

        // 设置标签是否显示
        binding.rlFilter.apply {
            // Invisible still takes part in layout, so the panel gets a real height to measure.
            ViewVisibility.invisible(this) // 标签页参与布局，防止无法获取布局高度

            if (this.isLaidOut && !this.isLayoutRequested) { // 应用了布局
                // On an already laid-out row, the values are recorded at once and the row is
                // hidden again.
                filterAnimator.panelHeight = this.height // 设置过滤面板的高度

                filterAnimator.minOffset = moviesTopMargin.toInt()

                // 获取过滤视图在屏幕中的位置
                val location = IntArray(2)

                filterAnimator.filterView.getLocationInWindow(location)

                // Index 1 of getLocationInWindow is the y coordinate, used as the panel's bottom
                // offset.
                filterAnimator.bottomOffset = location[1]

                ViewVisibility.hide(this)
            } else { // 未应用了布局
                // Only a change of the bottom edge records the values; a layout pass that leaves
                // the bottom unchanged records nothing. It records once, so the panel opened later
                // from the filter tab is not hidden again.
                this.addOnLayoutChangeListener(object : android.view.View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: android.view.View, l: Int, t: Int, r: Int, newBottom: Int, ol: Int, ot: Int, or: Int, oldBottom: Int) {
                    // The listener stays registered until a pass moves the bottom edge, then
                    // records the values and removes itself.
                    if (newBottom != oldBottom) {
                        v.removeOnLayoutChangeListener(this)
                        filterAnimator.panelHeight = v.height // 设置过滤面板的高度

                        filterAnimator.minOffset = moviesTopMargin.toInt()

                        // 获取过滤视图在屏幕中的位置
                        val location = IntArray(2)

                        filterAnimator.filterView.getLocationInWindow(location)

                        filterAnimator.bottomOffset = location[1]

                        ViewVisibility.hide(v)
                    }
                    }
                })
            }
        }
    }

    /** 设置标签数据 */
    fun setFilterDialogData(tags: List<FilterTagModel>) {
        filterDialogTags = tags
    }

    /** 设置 logo 链接地址 */
    fun setLogos(logos: String?) {
        binding.apply {
            // A null or empty logos string hides the logo instead of loading it.
            if (!logos.isNullOrEmpty()) {
                ViewVisibility.show(ivLogo)

                ivLogo.loadImageWithOptions(
                    url = AppGlobals.buildImageUrl(logos),
                    placeholderRes = R.drawable.placeholder_movies_small,
                    errorRes = R.drawable.placeholder_movies_small,
                    callBack = object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide go on with its usual failure handling
                            // after the view is hidden.
                            ViewVisibility.hide(ivLogo)

                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable?>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning true tells Glide the resource was handled, so the drawable
                            // is set here by hand.
                            ivLogo.setImageDrawable(resource)

                            return true
                        }
                    }
                )
            } else {
                ViewVisibility.hide(ivLogo)
            }
        }
    }

    /** 设置当前选择标签 */
    fun setOtherFilterText(text: String) {
        binding.filterView.setOtherFilterData(text)
    }

    /** 设置播放按钮 */
    fun setPlayBtnText(text: String) {
        binding.mediaBtnView.setPlayLabel(text)
    }

    /** 设置副标题 */
    fun setSubtitle(subtitle: String) {
        binding.apply {
            // The divider is shown with any subtitle; nothing in this view hides it again.
            ViewVisibility.show(vDivider)

            tvSubtitle.setText(subtitle)
        }
    }

    /** 设置标题 */
    fun setTitle(title: String) {
        binding.tvTitle.setText(title)
    }

    /** 设置观看状态 */
    fun setWatchStatus(watched: Boolean) {
        with(binding.mediaBtnView.binding) {
            // The watched state picks between two icon strings set as text on the watch icon.
            this@with.icWatch.setText(
                ColorResolver.resolveString(
                    if (watched) R.string.icon_eye_check_fill else R.string.icon_eye_check
                )
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // 重新添加图片优化的滚动监听
        binding.rlMoviesList.removeOnScrollListener(glideOptimizer)
        // Removing before adding prevents a second registration when the view is attached again.
        binding.rlMoviesList.addOnScrollListener(glideOptimizer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // 取消所有动画
        filterAnimator.apply {
            // Canceled animators are set to null, so dispatchKeyEvent stops seeing them as running
            // and no longer consumes keys.
            showAnimator?.cancel()
            showAnimator = null

            hideAnimator?.cancel()
            hideAnimator = null

            restoreAnimator?.cancel()
            restoreAnimator = null
        }

        // 移除待执行任务与滚动监听
        glideOptimizer.apply {
            // A pending task is removed from the handler so it cannot run after detach; the scroll
            // listener is removed as well.
            pendingTask?.let { handler.removeCallbacks(it) }
            pendingTask = null

            recyclerView.removeOnScrollListener(this)
        }
    }
}
