/*
 * Hosts a horizontal tab strip in a FrameLayout. After inflation it throws away any inflated
 * children and installs one TabRecyclerView that fills the layout, and a tab adapter set later
 * reaches that list wrapped in a TabAdapterWrapper. A global focus listener is registered only
 * while the layout is attached. When focus leaves the tab list, unfocusTab records the tab that
 * lost focus as selectedPosition and restyles it as selected, and scrollAndSelectTab later brings
 * that stored position back into view. recyclerView is lateinit, so any method that touches it
 * must run after onFinishInflate.
 */
package com.lorviro.trbox.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorviro.tv.R

import unnamed.TabTitleViewHolder
import unnamed.TabAdapterImpl
import unnamed.TabViewBinder
import unnamed.ResourceUtil
import unnamed.FocusChangeListener
import unnamed.TabAdapterWrapper
import unnamed.TabRecyclerView

open class TrBoxHorizontalTabLayout : FrameLayout {
    /**
     *  默认选中第一项
     */
    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    lateinit var recyclerView: TabRecyclerView //列表容器

    @JvmField
    var adapter: TabAdapterImpl? = null //数据适配器

    /**
     * tab选中事件的回调
     */
    @JvmField
    var onTabSelectedListener: Any? = null

    /**
     * 选中的 tab 位置, 默认为 0
     */
    @JvmField
    var selectedTabPosition = DEFAULT_TAB_INDEX

    /** The same position as [selectedTabPosition] (the field the Java tab list reads and writes). */
    var selectedPosition: Int
        get() = selectedTabPosition
        set(value) {
            selectedTabPosition = value
        }

    /**
     * 焦点变化监听器
     */
    @JvmField
    val focusChangeListener = FocusChangeListener(this, 0)

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    /**
     * 是否是 recyclerView 的 Child
     *
     * @param v Tab
     * @return true:是 tab 列表的 Child, false:不是 tab 列表的 Child
     */
    fun isInTabList(v: View?): Boolean {
        // Only the direct parent is checked, so a view nested deeper inside a tab item does not
        // count as in the list. A null view or a view with no parent gives false.
        val parent: ViewGroup? = if (v == null || v.parent == null) null else v.parent as ViewGroup
        return parent != null && parent === recyclerView
    }

    open fun setOnTabSelectedListener(listener: Any?) {
        this.onTabSelectedListener = listener
    }

    /**
     * The raw adapter is kept for unfocusTab, which reads it as a TabAdapterImpl, while the list
     * gets a new wrapper on every call.
     */
    open fun setTabLayoutAdapter(tabAdapter: TabAdapterImpl) {
        this.adapter = tabAdapter
        recyclerView.setAdapter(TabAdapterWrapper(tabAdapter))
    }

    /**
     * 滚动到选中的 Tab
     */
    fun scrollAndSelectTab() {
        val focusedPosition = selectedPosition
        // If the layout manager returns a view for the selected position, that view is restyled
        // and scrolled into view; otherwise the fallback at the end runs.
        val selectorItem = recyclerView.tabLayoutManager.findViewByPosition(focusedPosition)
        Log.d("TrBoxHorizontalTabLayout", "scrollAndSelectTab: view: $selectorItem")
        if (null != selectorItem) {
            unfocusTab(selectorItem, null) //使tab从焦点的切换变为选中的样式
            // Passing immediate = false asks the layout manager for a smooth scroll rather than a
            // jump.
            recyclerView.tabLayoutManager.requestChildRectangleOnScreen(recyclerView, selectorItem, android.graphics.Rect(), false, false)
            return
        }
        // No view came back for the position, so the position goes to the layout manager and
        // pendingScroll is set on the list.
        recyclerView.tabLayoutManager.scrollToPosition(selectedPosition)
        recyclerView.pendingScroll = true
    }

    /**
     * 使失去焦点的 Tab 切换为选中的样式
     *
     * @param old 原先获得焦点的 Tab
     * @param new 当前将要获得焦点的 Tab
     */
    fun unfocusTab(old: View?, new: View?) {
        // Example: scrollAndSelectTab passes (tabView, null), so isNewTab is false and the restyle
        // branch runs whenever tabView is a direct child of the list and an adapter is set. Focus
        // moving from one tab to another makes both flags true and changes nothing.
        val isOldTab = isInTabList(old)
        val isNewTab = isInTabList(new)
        //进无焦点模式
        if (isOldTab && !isNewTab && adapter != null) {
            val itemView = recyclerView.findContainingItemView(old!!)
            val holder = if (itemView == null) null else recyclerView.getChildViewHolder(itemView)
            // The position taken from the tab that lost focus becomes the selection, which
            // getSelectedTabPosition and scrollAndSelectTab then use.
            val position = recyclerView.getChildAdapterPosition(old)
            selectedPosition = position
            val tabAdapter = adapter
            val tabViewHolder = holder as TabTitleViewHolder
            val titleView: TextView = tabViewHolder.titleView
            // The default background, description colour and bold text give the
            // selected-but-unfocused look, and the focus effect is then told the item has lost
            // focus.
            titleView.setBackgroundResource(R.drawable.bg_main_tab_default)
            titleView.setTextColor(ResourceUtil.getColor(R.color.text_desc))
            titleView.typeface = Typeface.DEFAULT_BOLD
            (tabAdapter as? TabViewBinder)?.tabHelper?.onFocusChanged(tabViewHolder.itemView, false)
            // Blocking descendants lets the list take focus as a single focusable view, so the
            // next focus entry lands on the list rather than on a particular tab.
            recyclerView.apply {
                isFocusable = true
                isClickable = true
                isFocusableInTouchMode = true
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
            Log.d(
                "TrBoxHorizontalTabLayout",
                "tabUnFocusedOuter: position: $position"
            )
        }
    }

    open fun getFocusedTabPosition(): Int {
        // The position is read from whichever child of the list currently holds focus.
        return recyclerView.focusedChild?.let { recyclerView.getChildAdapterPosition(it) } ?: -1
    }

    /** Restyles a tab as neither focused nor selected. */
    fun resetTab(holder: TabTitleViewHolder?) {
        if (holder != null) adapter?.onTabUnfocused(holder)
    }

    /** Hook run after the focus moved into, inside or out of the tab list. */
    open fun onTabFocusChanged(oldFocus: View?, newFocus: View?) {}

    open fun getSelectedTabPosition(): Int {
        return selectedPosition
    }


    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalFocusChangeListener(focusChangeListener)
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalFocusChangeListener(focusChangeListener)
    }

    final override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflated children are removed so the list is the only child. recyclerView first gets its
        // value here.
        removeAllViews()
        recyclerView = TabRecyclerView(this, context)
        addView(
            recyclerView, LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )
    }
}
