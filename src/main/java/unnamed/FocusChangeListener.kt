/*
 * Routes every global focus change in a view tree to one of four handlers chosen by focusType: 0
 * treats parent as a TrBoxHorizontalTabLayout, 1 as a TrBoxRecyclerView, 2 as a TrBoxScrollView,
 * and any other value as a TrBoxVerticalTabLayout. The horizontal handler restyles and reports the
 * tab that gains focus, resets the tab that loses it, and then forwards both views to the layout.
 * The recycler handler remembers the last focused direct child, and the scroll handler starts a
 * scroll that brings a newly focused descendant to the vertical centre. parent is cast on each
 * call, so a focusType that does not match parent's class throws ClassCastException.
 */
package unnamed

import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.trbox.widget.TrBoxHorizontalTabLayout
import com.lorviro.trbox.widget.TrBoxRecyclerView
import com.lorviro.trbox.widget.TrBoxScrollView
import com.lorviro.trbox.widget.TrBoxVerticalTabLayout
import com.lorviro.tv.R

/**
 * Global focus listener shared by the TrBox tab, list and scroll views;
 * [focusType] tells which kind of view [parent] is.
 */
class FocusChangeListener(val parent: ViewGroup, val focusType: Int) : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        when (focusType) {
            0 -> {
                this.hor(oldFocus, newFocus)
            }

            1 -> {
                this.recycler(oldFocus, newFocus)
            }

            2 -> {
                this.scroll(oldFocus, newFocus)
            }

            else -> {
                this.ver(oldFocus, newFocus)
            }
        }
    }

    /**
     * Runs up to three independent checks in order. When focus moves between two tabs, the
     * highlight block runs and then the unfocus block. When focus enters the list from outside,
     * only the entry block runs. When focus leaves the list, none of them run. In every case
     * onTabFocusChanged is called last with both views.
     */
    private fun hor(oldFocus: View?, newFocus: View?) {
        val sb = StringBuilder()
        sb.append("onGlobalFocusChanged: oldFocus= ")
        var oldSimpleName = oldFocus?.javaClass?.getSimpleName()
        sb.append(oldSimpleName)
        sb.append("   newFocus= ")
        var newSimpleName = newFocus?.javaClass?.getSimpleName()
        sb.append(newSimpleName)

        val target = parent as TrBoxHorizontalTabLayout
        val message = sb.toString()
        val tag = "TrBoxHorizontalTabLayout"
        Log.d(tag, message)

        // 焦点在标签之间移动：高亮新获得焦点的标签
        if (target.isInTabList(oldFocus) && target.isInTabList(newFocus) && target.adapter != null) {
            val prev = target.recyclerView
            val topD = newFocus?.let { prev.findContainingItemView(it) }
            val tvHandler = topD?.let { prev.getChildViewHolder(it) }
            // The new index is stored on the layout before the listener call below, so
            // onTabSelected receives the tab that just gained focus.
            target.selectedPosition = prev.getChildAdapterPosition(newFocus!!)
            val position  = target.selectedPosition
            val baseAdapter = target.adapter
            // newFocus must resolve to a TabTitleViewHolder here, because a null holder makes this
            // cast throw.
            val topTitle = tvHandler as TabTitleViewHolder
            val topTitle2 = baseAdapter as TabViewBinder

            val topTitleTv = topTitle.titleView
            topTitleTv.setBackgroundResource(R.drawable.bg_main_tab_focused)
            topTitleTv.setTextColor(
                ColorResolver.getColor(
                    R.color.text_title_fix
                )
            )
            // tabHelper is told that the tab's item view gained focus, after the title text has
            // been restyled.
            topTitle2.tabHelper.onFocusChanged(topTitle.itemView, true)
            topTitleTv.setTypeface(Typeface.DEFAULT_BOLD)

            val selectedListener = target.onTabSelectedListener
            if (selectedListener != null) {
                val selectedPosition = target.selectedPosition
                // A listener that is neither an OnTabSelectedListener nor a ViewActionHandler is
                // skipped without notice.
                when (selectedListener) {
                    is OnTabSelectedListener -> selectedListener.onTabSelected(selectedPosition)
                    is ViewActionHandler -> selectedListener.onTabSelected(selectedPosition)
                }
            }
            LogUtils.logPosition(position, "tabFocusedInner: position: ", tag)
        }

        // 焦点在标签之间移动：取消前一个标签的焦点
        if (target.isInTabList(oldFocus) && target.isInTabList(newFocus) && target.adapter != null) {
            val prev = target.recyclerView
            val topD = oldFocus?.let { prev.findContainingItemView(it) }
            val tvHandler = topD?.let { prev.getChildViewHolder(it) }
            // This position is used only in the log line below.
            val position = prev.getChildAdapterPosition(oldFocus!!)
            // The tab being left stays focusable.
            oldFocus?.isFocusable = (true)
            val baseAdapter = target.adapter
            if (baseAdapter != null) {
                // onTabUnfocused receives the holder of the tab being left, so the adapter can
                // undo the highlight applied when that tab gained focus.
                baseAdapter.onTabUnfocused(tvHandler as TabTitleViewHolder)
            }
            Log.d(tag, "tabUnFocusedInner: position: $position")
        }

        // 焦点从外部进入标签：高亮新获得焦点的标签
        if (!target.isInTabList(oldFocus) && target.isInTabList(newFocus) && target.adapter != null) {
            val prev = target.recyclerView
            val topD = newFocus?.let { prev.findContainingItemView(it) }
            val tvHandler = topD?.let { prev.getChildViewHolder(it) }
            target.selectedPosition = prev.getChildAdapterPosition(newFocus!!)
            val position = target.selectedPosition
            val baseAdapter = target.adapter
            val topTitle = tvHandler as TabTitleViewHolder
            val topTitle2 = baseAdapter as TabViewBinder
            val topTitleTv = topTitle.titleView
            topTitleTv.setBackgroundResource(R.drawable.bg_main_tab_focused)
            topTitleTv.setTextColor(
                ColorResolver.getColor(R.color.text_title_fix)
            )
            topTitleTv.setTypeface(Typeface.DEFAULT_BOLD)
            topTitle2.tabHelper.onFocusChanged(topTitle.itemView, true)

            val selectedListener = target.onTabSelectedListener
            if (selectedListener != null) {
                val selectedPosition = target.selectedPosition
                when (selectedListener) {
                    is OnTabSelectedListener -> selectedListener.onTabSelected(selectedPosition)
                    is ViewActionHandler -> selectedListener.onTabSelected(selectedPosition)
                }
            }
            LogUtils.logPosition(position, "tabFocusedOuter: position: ", tag)
        }

        // This runs after the tab blocks, so the layout sees the already updated selectedPosition.
        target.onTabFocusChanged(oldFocus, newFocus)
    }

    private fun recycler(oldFocus: View?, newFocus: View?) {
        val target = parent as TrBoxRecyclerView

        // Nothing is recorded when either side of the change is null, for example when focus first
        // enters the window.
        if (oldFocus != null && newFocus != null) {
            val oldParent = oldFocus.parent
            val newParent = newFocus.parent

            if (oldParent === target) {
                target.rvPreFocusedChild = (oldFocus)
            }
            // This check comes second, so when both views are direct children the newly focused
            // one is kept. A view nested inside an item is not a direct child and is never stored.
            if (newParent === target) {
                target.rvPreFocusedChild = (newFocus)
            }

            // indexOfChild gives -1 once the stored view is no longer a child, for example after
            // it has been recycled out. The value is only logged.
            val index = target.indexOfChild(target.rvPreFocusedChild)
            AppContextHolder.logDebug(
                "EBoxRecyclerView",
                "onGlobalFocusChanged: lastFocusChildViewIndex: $index"
            )
        }
    }

    private fun scroll(oldFocus: View?, newFocus: View?) {
        val target = parent as TrBoxScrollView
        Log.d("EBoxScrollView", "onGlobalFocusChanged: $newFocus")

        // A null newFocus leaves the scroll position unchanged.
        newFocus?.let {

            var p = it.parent
            var isParent = false
            var t = p

            // 判断获得焦点的 View 是否在本 ScrollView 内
            while (!isParent && t != null) {
                isParent = (t == target)
                p = p.parent
                t = p
            }

            if (isParent && !target.disableScroll) {
                val offset = target.getViewOffset(it)
                // Example: with an offset of 900, a view height of 200 and a target height of
                // 1080, focusCenter is 1000 against a halfHeight of 540, so the scroll-down branch
                // is taken. When the two centres are equal, neither branch runs.
                val focusCenter = it.height / 2 + offset
                val halfHeight = target.height / 2
                if (focusCenter > halfHeight) {
                    // A scrollInterceptor can veto the move for this direction. A veto returns
                    // before any scroll is started.
                    if (target.scrollInterceptor != null) {
                        val interceptor = target.scrollInterceptor
                        if (!(interceptor as ScrollInterceptor).shouldScroll(
                                it,
                                View.FOCUS_DOWN
                            )
                        ) {
                            return
                        }
                    }
                    val targetCenter = target.height / 2
                    val viewCenter = target.getViewOffset(it) + newFocus.height / 2
                    if (targetCenter < viewCenter) {
                        val scroller = target.scroller
                        // The change in y is positive here; in the example it is 1000 - 540 = 460.
                        // The scroll starts from the current scrollY.
                        scroller.startScroll(
                            0,
                            target.scrollY,
                            0,
                            viewCenter - targetCenter
                        )
                        // invalidate requests a redraw after the scroller has been started.
                        target.invalidate()
                        AppContextHolder.logDebug("EBoxScrollView", "scrollDown: ")
                        return
                    }
                    AppContextHolder.logDebug("EBoxScrollView", "scrollDown: no scroll")
                    return
                } else if (focusCenter < halfHeight) {
                    if (target.scrollInterceptor != null) {
                        val interceptor = target.scrollInterceptor
                        if (!(interceptor as ScrollInterceptor).shouldScroll(
                                it,
                                View.FOCUS_UP
                            )
                        ) {
                            return
                        }
                    }
                    val targetCenter = target.height / 2
                    val viewCenter = target.getViewOffset(it) + newFocus.height / 2
                    if (targetCenter > viewCenter) {
                        val scroller = target.scroller
                        // The change in y is negative here. For example, an offset of 100 and a
                        // view height of 200 give a centre of 200, so the scroll is 200 - 540 =
                        // -340.
                        scroller.startScroll(
                            0,
                            target.scrollY,
                            0,
                            viewCenter - targetCenter
                        )
                        target.invalidate()
                        AppContextHolder.logDebug("EBoxScrollView", "scrollUp: ")
                        return
                    }
                    AppContextHolder.logDebug("EBoxScrollView", "scrollUp: no scroll")
                    return
                }
            }
        }
    }

    private fun ver(oldFocus: View?, newFocus: View?) {
        val sb = StringBuilder()
        sb.append("onGlobalFocusChanged: oldFocus= ")
        var oldSimpleName = oldFocus?.javaClass?.getSimpleName()
        sb.append(oldSimpleName)
        sb.append("   newFocus= ")
        var newSimpleName = newFocus?.javaClass?.getSimpleName()
        sb.append(newSimpleName)

        Log.d(
            "EBoxVerticalTabLayout",
            sb.toString()
        )
        val target = parent as TrBoxVerticalTabLayout
        // Logs both views' class names, then calls findParentGroup on the old and the new focus in
        // turn, four times each, and discards every result.
        target.findParentGroup(oldFocus)
        target.findParentGroup(newFocus)
        target.findParentGroup(oldFocus)
        target.findParentGroup(newFocus)
        target.findParentGroup(oldFocus)
        target.findParentGroup(newFocus)
        target.findParentGroup(oldFocus)
        target.findParentGroup(newFocus)
    }
}
