/*
 * The first commit's DelegatingHolder whole, beside the built DelegatingHolder.kt, which keeps the
 * kind the app constructs (19, SeasonDataCoroutine's list-update callback). The rest are library
 * roles nothing of the app constructs (leanback GridLayoutManager child layout, AppCompat and
 * Material menu/toolbar/FAB callbacks, the core font provider over a ContentProviderClient, which
 * only the kept-out AppUtils2Internals names, content-info sources, Lottie and Glide hooks) over
 * interfaces and types that exist nowhere (MenuPresenterCallback, StateFactory, ListChangeCallback,
 * MenuCallback, ContentInfoSource, FontQuery, CollapsedSize, ProductBuilder, PlaybackListener,
 * MenuHoverListener, FilterCallback, GlideBridge, NodeProviderApi26, BoundedCache,
 * EditTextHelper...). Kept out of the build (see the README).
 */
package unnamed

import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.util.SparseArray
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.databinding.ItemRoutineResolutionBinding
import com.lorviro.tv.ui.favorite.viewmodel.FavoriteTypeViewModel
import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter
import androidx.leanback.widget.GridLayoutManager
import java.io.InputStream
import java.util.ArrayDeque
import java.util.Objects
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One class fills many small callback and helper roles, choosing behaviour by the integer type and
 * by the object held in target, which each method casts to the kind it expects. The constructors
 * fill target: the secondary ones build a helper for a few type codes, wrap an EditText, acquire a
 * ContentProviderClient for a URI, or hold a ContentInfo. The methods then forward to target: grid
 * layout steps on a GridLayoutManager, list change notices on an adapter, menu and insets
 * callbacks on toolbar and app bar views, an entry pool on an ArrayDeque, provider queries, and
 * stream reads on an InputStream. A holder only works with the methods matching its target; any
 * other method's cast throws.
 */
class DelegatingHolder(
    @JvmField val type: Int,
    @JvmField var target: Any?
) : MenuPresenterCallback,
    StateFactory,
    ApplyInsetsListener,
    Callback<Any?>,
    ItemListener,
    ListChangeCallback,
    MenuCallback,
    ContentInfoSource,
    FontQuery,
    CollapsedSize,
    ProductBuilder,
    PlaybackListener,
    MenuHoverListener,
    FilterCallback,
    ItemFocusListener,
    GlideBridge
{
    // region static
    companion object {
        /**
         * Built with type 0, which the secondary constructor does not match, so target stays null;
         * only methods that accept a null target, such as build, close and queryContent, give a
         * result on it.
         */
        @JvmField
        val DEFAULT_INSTANCE = DelegatingHolder(0)
    }
    // endregion

    // region constructors
    constructor(type: Int) : this(type, null) {
        // Only codes 1, 12 and 16 get a helper here; any other code leaves target null, though
        // target is a var and can be set later.
        when (type) {
            // The SDK check picks the node provider variant for API 26 and up; both get this
            // holder.
            1 -> target = if (Build.VERSION.SDK_INT >= 26) NodeProviderApi26(this) else NodeProviderLegacy(this)
            12 -> target = BoundedCache(20)
            // This deque backs the obtain and recycle pool, so only a type 16 holder can use those
            // methods.
            16 -> target = ArrayDeque<Any?>()
        }
    }

    // Type 17 holds a helper built around the given EditText.
    constructor(text: EditText) : this(17, EditTextHelper(text))

    // acquireUnstableContentProviderClient returns null when no provider serves the URI, so target
    // may be null; close and queryContent check for that, and close must be called to release a
    // client.
    constructor(context: Context, uri: Uri) : this(22, context.contentResolver.acquireUnstableContentProviderClient(uri))

    // Type 13 holds the ContentInfo itself, which the ContentInfo getters and toString read.
    constructor(info: ContentInfo) : this(13, info)
    // endregion

    // region layoutDecoratedChild
    fun layoutDecoratedChild(view: Any?, position: Int, childStart: Int, childEnd: Int, childBaseline: Int) {
        val j1 = target as GridLayoutManager
        val f0 = j1.windowAlignment
        val childView = view as View
        var before = childBaseline
        // A baseline of Integer.MIN_VALUE or MAX_VALUE means no anchor was given, so the start
        // edge falls back to the main axis padding edge: paddingMin in normal flow, size minus
        // paddingMax in reversed flow, for example 1000 - 40 = 960.
        if (before == Integer.MIN_VALUE || before == Integer.MAX_VALUE) {
            if (!j1.grid.reversedFlow) {
                before = (f0.mainAxis as AlignmentAxis).paddingMin
            } else {
                val l = f0.mainAxis as AlignmentAxis
                before = l.size - l.paddingMax
            }
        }
        var after: Int
        // childStart serves as the extent here: normal flow lays the child from before to before +
        // childStart; reversed flow ends it at before, so with before 960 and childStart 200 the
        // child spans 760 to 960.
        if (!j1.grid.reversedFlow) {
            after = childStart + before
        } else {
            after = before
            before -= childStart
        }
        // The secondary coordinate is the start of row childEnd plus the secondary padding, minus
        // the current secondary scroll; childEnd is also the row passed to layoutChild.
        val j = j1.getRowStartSecondary(childEnd) + (f0.secondAxis as AlignmentAxis).paddingMin - j1.scrollOffsetSecondary
        val k0 = j1.childStates
        // When a child state store exists, the state saved under the position's string key is
        // restored into the view before it is laid out.
        if (k0.store != null) {
            val key = position.toString()
            val state = k0.store.get(key) as SparseArray<*>?
            if (state != null) childView.restoreHierarchyState(state as SparseArray<Parcelable>)
        }
        j1.layoutChild(childView, childEnd, before, after, j)
        // Scroll limits are left alone during pre-layout and updated only in the real layout pass.
        if (!j1.state.inPreLayout) j1.updateScrollLimits()
        // The pending move scroller is checked only when the low two bits of flags are not 1.
        if ((j1.flags and 3) != 1) {
            val qw = j1.pendingMoveScroller
            if (qw != null) {
                val u = qw.manager
                // A staggered scroller hands its pending moves to the manager, which returns how
                // many remain.
                if (qw.staggered) {
                    if (qw.pendingMoves != 0) {
                        qw.pendingMoves = u.consumeMoves(qw.pendingMoves, true)
                    }
                }
                // The scroller stops, after setting its target to the focus position, when no
                // moves remain, when moving forward and the last item exists, or when moving
                // backward and the adapter is empty or item 0 has a view holder.
                if (qw.pendingMoves == 0 || (qw.pendingMoves > 0 && u.hasCreatedLastItem()) ||
                    (qw.pendingMoves < 0 && (u.getAdapterItemCount() == 0 || u.baseGridView.findViewHolderForAdapterPosition(0) != null))) {
                    qw.targetPosition = u.focusPosition
                    qw.stop()
                }
            }
        }
    }
    // endregion

    // region addAndFocusItem
    fun addAndFocusItem(height: Int, oddShade: Boolean, tmpResult: Array<Any?>, addToEnd: Boolean): Int {
        val j1 = target as GridLayoutManager
        // Positions given to this class include positionOffset, so it is subtracted before asking
        // the layout manager for a view.
        val position = j1.getViewForPosition(height - j1.positionOffset)
        // A removed view holder is not added; the view still goes into tmpResult[0] and its
        // measured size with margins is returned, width for orientation 0 and height otherwise.
        if ((position.layoutParams as ChildLayoutParams).viewHolder.isRemoved) return j1.orientation.let { tmpResult[0] = position; if (it == 0) j1.getMeasuredWidthWithMargin(position) else j1.getMeasuredHeightWithMargin(position) }
        // addToEnd and oddShade together choose where the view is inserted: index -1 or 0 with
        // true when adding to the end, addView or index 0 with false otherwise.
        if (addToEnd) {
            if (oddShade) {
                j1.addViewAt(-1, position, true)
            } else {
                j1.addViewAt(0, position, true)
            }
        } else {
            if (oddShade) {
                j1.addView(position)
            } else {
                j1.addViewAt(0, position, false)
            }
        }
        // A childVisibility of -1 leaves the view's own visibility unchanged.
        if (j1.childVisibility != -1) position.visibility = j1.childVisibility
        if (j1.pendingMoveScroller != null) {
            val qw = j1.pendingMoveScroller
            val u = qw!!.manager
            // A non-staggered scroller with pending moves walks from the focus one row step at a
            // time; with focus 10, 3 rows and 2 moves forward it tries 13, then 16.
            if (!qw.staggered && qw.pendingMoves != 0) {
                var poi = if (qw.pendingMoves > 0) u.focusPosition + u.numRows else u.focusPosition - u.numRows
                var view: View? = null
                while (qw.pendingMoves != 0) {
                    val candidate = qw.findViewByPosition(poi)
                    // The walk ends at the first position that has no view yet, keeping the moves
                    // not used.
                    if (candidate == null) break
                    // Visibility 0 is View.VISIBLE; a visible candidate takes focus and uses one
                    // move only if the manager lacks focus or the candidate can take it.
                    if (candidate.visibility == 0) {
                        if (!u.hasFocus() || candidate.hasFocusable()) {
                            u.focusPosition = poi
                            if (qw.pendingMoves > 0) qw.pendingMoves--
                            else qw.pendingMoves++
                            view = candidate
                        }
                    }
                    if (qw.pendingMoves > 0) poi += u.numRows
                    else poi -= u.numRows
                }
                // Bit 32 is set only while requestFocus runs and cleared right after, and focus is
                // requested only when the manager already has focus.
                if (view != null && u.hasFocus()) {
                    u.flags = u.flags or 32
                    view.requestFocus()
                    u.flags = u.flags and 32.inv()
                }
            }
        }
        if (position.findFocus() != null) {
            (position.layoutParams as ChildLayoutParams).javaClass
        }

        // Selection is dispatched when this position is the focus and no scroller is pending; when
        // the low bits are 1, bit 4 must be clear, and with bit 16 set the first focusable view at
        // or after the focus becomes the focus and bit 16 is cleared.
        if ((j1.flags and 3) != 1) {
            if (height == j1.focusPosition && j1.pendingMoveScroller == null) j1.dispatchChildSelected()
        } else if ((j1.flags and 4) == 0) {
            if ((j1.flags and 16) == 0) {
                if (height == j1.focusPosition) j1.dispatchChildSelected()
            } else {
                if (height >= j1.focusPosition && position.hasFocusable()) {
                    j1.focusPosition = height
                    j1.flags = j1.flags and 16.inv()
                    j1.dispatchChildSelected()
                }
            }
        }
        // After alignment the view goes into tmpResult[0], and its size with margins along the
        // main axis is returned.
        j1.updateChildAlignments(position)
        tmpResult[0] = position
        if (j1.orientation == 0) return j1.getMeasuredWidthWithMargin(position)
        else return j1.getMeasuredHeightWithMargin(position)
    }
    // endregion

    // region createHolder
    fun createHolder(view: Int): NodeInfo? {
        // Returns null for any id.
        return null
    }
    // endregion

    // region findFocusHolder
    fun findFocusHolder(focus: Int): NodeInfo? {
        // Returns null for any focus direction.
        return null
    }
    // endregion

    // region getItemCount
    fun getItemCount(): Int {
        val j1 = target as GridLayoutManager
        // positionOffset is added back, matching the subtraction in the position lookups.
        return j1.state.itemCount() + j1.positionOffset
    }
    // endregion

    // region getDecoratedEnd
    fun getDecoratedEnd(height: Int): Int {
        val j1 = target as GridLayoutManager
        val position = j1.findViewByPosition(height - j1.positionOffset)
        // Bit 262144 of flags selects the decorated end edge; without it the start edge is
        // returned.
        if ((j1.flags and 262144) != 0) {
            return j1.orientationHelper.getDecoratedEnd(position)
        }
        return j1.orientationHelper.getDecoratedStart(position)
    }
    // endregion

    // region getItemSize
    fun getItemSize(height: Int): Int {
        val j1 = target as GridLayoutManager
        val position = j1.findViewByPosition(height - j1.positionOffset)
        // The shared static rect is overwritten by each call, so its size is read at once.
        val temp = GridLayoutManager.tempRect
        j1.getDecoratedBoundsWithMargins(temp, position)
        if (j1.orientation == 0) {
            return temp.width()
        }
        return temp.height()
    }
    // endregion

    // region flushPending
    fun flushPending() {
        (target as PendingWorkOwner).pendingWork.flush()
    }
    // endregion

    // region pool
    fun obtain(): PoolEntry {
        // The deque is locked while polling; poll gives null on an empty pool, and a new PoolEntry
        // is made then.
        val result = synchronized(target as ArrayDeque<*>) {
            (target as ArrayDeque<PoolEntry?>).poll()
        }
        return result ?: PoolEntry()
    }

    fun recycle(ev: PoolEntry) {
        synchronized(target as ArrayDeque<*>) {
            // The pool keeps at most 10 entries; a recycled entry beyond that is dropped.
            if ((target as ArrayDeque<PoolEntry>).size < 10) {
                (target as ArrayDeque<PoolEntry>).offer(ev)
            }
        }
    }
    // endregion

    // region performAction
    fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        // Reports every action as not handled.
        return false
    }
    // endregion

    // region onItemFocused
    override fun onItemFocused(focusView: View, viewHolder: ItemViewHolder, item: Any) {
        val j1 = target as AudioStreamPanel
        if (item is AudioStream) {
            // Only AudioStream items act, and only when selection is not locked and the item
            // differs from the current stream; the tile is activated, the lock set and a selection
            // event posted.
            if (!j1.selectionLocked && j1.currentStream != item) {
                val tile = ItemRoutineResolutionBinding.bind(viewHolder.view).routineListTile
                j1.focusedTile = tile
                tile.activate()
                j1.selectionLocked = true
                val requester = StreamEvents.channel()
                requester.post(AudioStreamSelected(item))
            }
        }
    }
    // endregion

    // region playback
    override fun onStop() {
    }

    override fun onPlay() {
    }

    override fun onScrollStop() {
    }
    // endregion

    // region alignItem
    fun alignItem(oddShade: Int) {
        val j1 = target as GridLayoutManager
        val position = j1.findViewByPosition(oddShade - j1.positionOffset)
        // When the low two bits of flags are 1 the view is detached and scrapped for reuse;
        // otherwise it is removed and recycled.
        if ((j1.flags and 3) == 1) j1.detachAndScrapView(position, j1.recycler)
        else j1.removeAndRecycleView(position, j1.recycler)
    }
    // endregion

    // region onMenuModeChanged
    override fun onMenuModeChanged(yi: MenuModel, isExclusiveToMenuMode: Boolean) {
        (target as DelegateHost).closeActionMenu(yi)
    }
    // endregion

    // region onMenuOpened
    override fun onMenuOpened(yi: MenuModel): Boolean {
        val callback = (target as DelegateHost).window.callback
        // The window callback is told with feature id 108; true is returned even when there is no
        // callback.
        callback?.onMenuOpened(108, yi)
        return true
    }
    // endregion

    // region getCollapsedSize2
    override fun getCollapsedSize2(): Int {
        // Both collapsed size getters return the same collapsedSize.
        return (target as ExtendedFloatingActionButton).collapsedSize
    }
    // endregion

    // region getCollapsedHeight
    override fun getCollapsedHeight(): Int {
        return (target as ExtendedFloatingActionButton).collapsedSize
    }
    // endregion

    // region getPaddingStart
    override fun getPaddingStart(): Int {
        // Start and end padding both return collapsedPadding.
        return (target as ExtendedFloatingActionButton).collapsedPadding
    }
    // endregion

    // region getPaddingEnd
    override fun getPaddingEnd(): Int {
        return (target as ExtendedFloatingActionButton).collapsedPadding
    }
    // endregion

    // region getCollapsedLayoutParams
    override fun getCollapsedLayoutParams(): ViewGroup.LayoutParams {
        val j1 = target as ExtendedFloatingActionButton
        // The collapsed layout is a square, collapsedSize wide and high.
        return ViewGroup.LayoutParams(j1.collapsedSize, j1.collapsedSize)
    }
    // endregion

    // region list changes
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        when (type) {
            // Type 19 forwards to a paged adapter; every other type uses a list adapter.
            19 -> (target as PagedItemAdapter).notifyItemRangeInserted(positionStart, itemCount)
            else -> {
                val j1 = target as ListItemAdapter
                j1.notifyItemRangeInserted(positionStart, itemCount)
                // An insert at the front rebinds the row after it; inserting 1 item into 3 gives
                // mList size 4, and item 1, the former first row, is changed.
                if (positionStart == 0 && j1.mList.size > 1) j1.notifyItemChanged(1)
            }
        }
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        when (type) {
            19 -> (target as PagedItemAdapter).notifyItemMoved(fromPosition, toPosition)
            else -> (target as ListItemAdapter).notifyItemMoved(fromPosition, toPosition)
        }
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        when (type) {
            19 -> (target as PagedItemAdapter).notifyItemRangeChanged(positionStart, itemCount, null)
            else -> (target as ListItemAdapter).notifyItemRangeChanged(positionStart, itemCount, null)
        }
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        when (type) {
            19 -> (target as PagedItemAdapter).notifyItemRangeRemoved(positionStart, itemCount)
            else -> {
                val j1 = target as ListItemAdapter
                j1.notifyItemRangeRemoved(positionStart, itemCount)
                // A removal at the front rebinds the new first row, if any rows remain.
                if (positionStart == 0 && !j1.mList.isEmpty()) j1.notifyItemChanged(0)
            }
        }
    }
    // endregion

    // region onMenuItemSelected
    override fun onMenuItemSelected(yi: MenuModel, item: MenuItem): Boolean {
        val x = (target as ActionMenuView).H
        if (x != null) {
            val iterator = ((x as ToolbarMenuListener).target as Toolbar).O.menuProviders.iterator()
            if (iterator.hasNext()) {
                throw IterationErrors.unexpectedElement(iterator)
            }
        }
        return false
    }
    // endregion

    // region removePendingMessages
    override fun removePendingMessages(yi: MenuModel, item: MenuItem) {
        (target as CascadingPopup).hoverHandler.removeCallbacksAndMessages(yi)
    }
    // endregion

    // region createState
    override fun createState(): Any {
        val j1 = target as StateSource
        // Both halves of the source pair are cast to their state types; either cast throws on a
        // wrong type.
        return CombinedState(j1.first as PrimaryState, j1.second as SecondaryState)
    }
    // endregion

    // region favorites
    override fun updateFavorite(group: String, tag: String) {
        // The tag is selected and favorites then reloaded with false.
        val j1 = target as FavoriteTypeFragment
        val vm = j1.getViewModel() as FavoriteTypeViewModel
        vm.selectTag(tag, group)
        (j1.getViewModel() as FavoriteTypeViewModel).loadFavorites(false)
    }

    // Only stores the filter; no reload follows here.
    override fun putSetting(key: String, value: String) {
        val j1 = target as FavoriteTypeFragment
        val vm = j1.getViewModel() as FavoriteTypeViewModel
        vm.putFilter(key, value)
    }

    override fun refreshFavorites() {
        val j1 = target as FavoriteTypeFragment
        val vm = j1.getViewModel() as FavoriteTypeViewModel
        vm.loadFavorites(false)
    }
    // endregion

    // region openMediaList
    override fun openMediaList(adapter: BaseMoviesAdapter, position: Int) {
        // The adapter item at the position must be a MediaItemList, or the cast throws.
        val rail = adapter.getItem(position) as MediaItemList
        val vm = target as FavoriteTypeFragment
        MediaListNavigator.open(vm.requireContext(), rail)
    }
    // endregion

    // region retrofit
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (target as ResponseContinuation).resumeWith(Result.failure(t))
    }

    // Retrofit calls onResponse for any HTTP reply, error codes included, so success carries the
    // whole Response and only transport failures reach onFailure.
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        (target as ResponseContinuation).resumeWith(Result.success(response))
    }
    // endregion

    // region font query
    override fun close() {
        // Releases the client only when one was acquired.
        if (target != null) (target as ContentProviderClient).release()
    }

    override fun queryContent(
        uri: Uri,
        projection: Array<out String?>?,
        queryArgs: Array<String?>?
    ): Cursor? {
        if (target == null) return null
        // queryArgs fill the one placeholder of the fixed selection; a RemoteException is logged
        // and gives null, while other exceptions propagate.
        return try {
            (target as ContentProviderClient).query(uri, projection, "query = ?", queryArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }
    // endregion

    // region closeMenu
    override fun closeMenu(yi: MenuModel) {
        // Does nothing when C is null.
        val pj = (target as ActionMenuView).C
        pj?.onMenuModeChange(yi)
    }
    // endregion

    // region getClip2
    override fun getClip2(): ClipData? {
        return (target as ContentInfo).clip
    }
    // endregion

    // region build
    override fun build(): BuildOutput {
        // A null target yields a new BuildOutput.
        return target as BuildOutput? ?: BuildOutput()
    }
    // endregion

    // region ContentInfo
    override fun getFlags(): Int {
        return (target as ContentInfo).flags
    }

    override fun getSource2(): Int {
        return (target as ContentInfo).source
    }

    override fun getContentInfo(): ContentInfo {
        return target as ContentInfo
    }

    override fun toString(): String {
        // Only type 13 prints its ContentInfo; other types use the default string.
        if (type != 13) return super.toString()
        return "ContentInfoCompat{" + target + "}"
    }
    // endregion

    // region postDelayedDismiss
    override fun postDelayedDismiss(yi: MenuModel, item: MenuItemModel) {
        val j2 = target as CascadingPopup
        val handler = j2.hoverHandler
        // A null token removes every pending callback and message on the hover handler.
        handler.removeCallbacksAndMessages(null)
        val shown = j2.shownMenus
        val size = shown.size
        var index = 0
        // Linear search for the shown menu whose menu is yi; index becomes -1 when none matches,
        // and the method returns.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (yi === (shown[index] as ShownMenu).menu) break
            index++
        }
        if (index == -1) return
        index++
        val next: ShownMenu? = if (index < shown.size) shown[index] as ShownMenu else null
        val message = SubmenuHoverTask(0, this, next, item, yi)
        // The task is posted 200 ms ahead on the uptime clock with yi as token, so
        // removePendingMessages(yi) can cancel it.
        handler.postAtTime(message, yi, SystemClock.uptimeMillis() + 200L)
    }
    // endregion

    // region onApplyInsets
    override fun onApplyInsets(view: View, kc: WindowInsetsWrapper): WindowInsetsWrapper {
        // Type 3 handles an AppBarLayout; every other type a CollapsingToolbarLayout.
        when (type) {
            3 -> {
                val j1 = target as AppBarLayout
                val js: WindowInsetsWrapper?
                if (j1.fitsSystemWindows) js = kc else js = null
                // Objects.equals accepts nulls, so layout is requested only when the stored insets
                // change.
                if (!Objects.equals(j1.o, js)) {
                    j1.o = js
                    var a2 = true
                    // Drawing is enabled only when D is set and the top inset is positive.
                    if (j1.D != null)
                        if (j1.topInset > 0) a2 = false
                    j1.setWillNotDraw(a2)
                    j1.requestLayout()
                }
                // The app bar passes insets on unconsumed, while the collapsing toolbar below
                // consumes the system window insets.
                return kc
            }

            else -> {
                val j1 = target as CollapsingToolbarLayout
                val js: WindowInsetsWrapper?
                if (j1.fitsSystemWindows) js = kc else js = null
                if (!Objects.equals(j1.I, js)) {
                    j1.I = js
                    j1.requestLayout()
                }
                return kc.impl.consumeSystemWindowInsets()
            }
        }
    }
    // endregion

    // region onApplyWindowInsets
    override fun onApplyWindowInsets(view: View, kc: WindowInsetsWrapper, tb: InitialPadding): WindowInsetsWrapper {
        val j1 = target as BottomAppBar
        var leftInsetsChanged = false
        var rightInsetsChanged = false
        // The flags o0, p0 and q0 decide which insets are tracked; a bottom change alone does not
        // trigger the update below.
        if (j1.o0) {
            j1.u0 = kc.getSystemWindowInsetBottom()
        }
        if (j1.p0) {
            leftInsetsChanged = j1.w0 != kc.getSystemWindowInsetLeft()
            j1.w0 = kc.getSystemWindowInsetLeft()
        }
        if (j1.q0) {
            val previousRightInset = j1.v0
            j1.v0 = kc.getSystemWindowInsetRight()
            rightInsetsChanged = previousRightInset != j1.v0
        }
        // A left or right inset change cancels both animators before G and F run.
        if (leftInsetsChanged || rightInsetsChanged) {
            j1.f0?.cancel()
            j1.e0?.cancel()
            j1.G()
            j1.F()
        }
        return kc
    }
    // endregion

    // region GlideBridge
    override fun read(buffer: ByteArray, size: Int): Int {
        var totalRead = 0
        var read = 0
        // read may return fewer bytes than asked, so the loop keeps reading until size bytes
        // arrive or the stream ends.
        while (totalRead < size) {
            read = (target as InputStream).read(buffer, totalRead, size - totalRead)
            if (read == -1) break
            totalRead += read
        }
        // Throws only when nothing was read and the end was hit; asking 4 bytes with 3 left
        // returns 3, and the next call throws.
        if (totalRead == 0 && read == -1) throw EndOfStreamException()
        return totalRead
    }

    override fun skip(bytesToSkip: Long): Long {
        val stream = target as InputStream
        // A negative count skips nothing and returns 0.
        if (bytesToSkip < 0) return 0L
        var toSkip = bytesToSkip
        while (toSkip > 0) {
            var skipped = stream.skip(toSkip)
            // When skip makes no progress, one byte is read to test for the end.
            if (skipped <= 0) {
                // skip() made no progress; read a single byte to detect the end of the stream
                if (stream.read() == -1) break
                skipped = 1
            }
            toSkip -= skipped
        }
        // Returns the bytes actually skipped; asking 100 with 30 left returns 30.
        return bytesToSkip - toSkip
    }

    override fun readByte(): Short {
        val c = (target as InputStream).read()
        // End of stream throws instead of returning -1.
        if (c == -1) throw EndOfStreamException()
        return c.toShort()
    }

    override fun readUnsignedShort(): Int {
        val byte1 = readByte().toInt()
        val byte2 = readByte().toInt()
        // Big-endian: bytes 0x01 then 0x02 give 258.
        return (byte1 shl 8) or byte2
    }
    // endregion

}
