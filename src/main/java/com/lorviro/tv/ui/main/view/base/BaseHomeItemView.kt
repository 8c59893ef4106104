/*
 * Base for home-screen rows that each hold one horizontal list. After inflation it finds the list,
 * asks the subclass for an adapter, and attaches it with the subclass's decoration and
 * orientation; it then runs the configureRecyclerView and initViews hooks in that order. bindData
 * stores the row's ListSelectorBase as dataBean before handing it to onBindData and scrolling the
 * list. dataBean also carries state across detach and rebind: onDetachedFromWindow writes the
 * first visible position and its left edge into it, and focus lookups read selectedIndex from it.
 * Click and focus-change callbacks from adapter children are forwarded with this row as the
 * source.
 */
package com.lorviro.tv.ui.main.view.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorviro.trbox.widget.TrBoxGarbleItem
import com.lorviro.trbox.widget.TrBoxListRecyclerView
import com.lorviro.tv.R

import unnamed.FocusStateManager
import unnamed.HorizontalEdgeMarginAdapter
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import unnamed.ChildViewClickListener
import unnamed.ListSelectorBase
import unnamed.ChildViewFocusChangeListener
import unnamed.ScrollPositionManager

abstract class BaseHomeItemView<T : ListSelectorBase, A : HorizontalEdgeMarginAdapter> :
    TrBoxGarbleItem {

    /**
     * Null until bindData gets a ListSelectorBase; while it is null, focus lookups use position 0.
     */
    var dataBean: T? = null

    var recyclerView: TrBoxListRecyclerView? = null

    var adapter: A? = null

    private val focusStateLazy = lazy { FocusStateManager() }

    private val focusStateManager by focusStateLazy

    private val scrollPositionLazy = lazy { ScrollPositionManager() }

    private val scrollPositionManager by scrollPositionLazy

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    abstract fun createAdapter(): HorizontalEdgeMarginAdapter

    abstract fun onBindData(data: ListSelectorBase)

    open fun configureRecyclerView(rv: TrBoxListRecyclerView) {
    }

    open fun initViews() {
    }

    open fun onChildFocusChanged(view: View, hasFocus: Boolean) {
    }

    open val orientation: Int
        get() = RecyclerView.HORIZONTAL

    abstract val itemDecoration: ItemDecoration

    /**
     * Data that is not a ListSelectorBase, including null, is ignored and leaves dataBean and the
     * list unchanged; because T is erased, the cast to T is not checked at runtime.
     */
    final override fun bindData(data: Any?) {
        val dataItem = (data as? ListSelectorBase)?.apply {
            dataBean = this as? T
        }
        dataItem?.let {
            onBindData(it)
            // accessing the lazy manager creates it on first use
            scrollPositionManager
            recyclerView?.listViewLayoutManager?.scrollToPositionWithOffset(it.size, it.focusIndex)
        }
    }

    final override fun findFirstFocusableChild(): View? {
        // accessing the lazy manager creates it on first use
        focusStateManager
        // If the view at the stored index is not laid out, findViewByPosition returns null and the
        // search falls back to the base item's rule.
        return recyclerView?.listViewLayoutManager?.findViewByPosition(dataBean?.selectedIndex ?: 0)
            ?: super.findFirstFocusableChild()
    }

    final override fun findPerfectFocusView(view: View?, direction: Int): View? {
        when (direction) {
            View.FOCUS_UP, View.FOCUS_DOWN -> {
                // accessing the lazy manager creates it on first use
                focusStateManager
                val listViewLayoutManager = recyclerView?.listViewLayoutManager
                return listViewLayoutManager?.findViewByPosition(dataBean?.selectedIndex ?: 0)
                    ?: super.findPerfectFocusView(view, direction)
            }
        }
        return super.findPerfectFocusView(view, direction)
    }

    final override fun onFinishInflate() {
        super.onFinishInflate()
        recyclerView = findViewById(R.id.tb_list_view)
        val adapter = createAdapter().apply {
            // The adapter field is assigned before the recycler setup and initViews, so subclasses
            // can use adapter inside those hooks.
            this@BaseHomeItemView.adapter = this as A
        }
        recyclerView?.let {
            it.adapter = adapter
            it.addItemDecoration(itemDecoration)
            it.setOrientation(orientation)
            configureRecyclerView(it)
        }
        initViews()
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        recyclerView?.listViewLayoutManager?.apply {
            // accessing the lazy manager creates it on first use
            scrollPositionManager
            val selectIndex = findFirstVisibleItemPosition()
            val viewSelected = findViewByPosition(selectIndex)
            // The saved offset is the view's left edge minus its left margin. For example,
            // position 3 at left 40 with a 16 margin stores focusIndex 3 and selectedIndex 24. If
            // that view or its margin params are missing, nothing is saved.
            val viewLeft = viewSelected?.let { selected ->
                (selected.layoutParams as? ViewGroup.MarginLayoutParams)?.let { selected.left - it.leftMargin }
            }
            var result: Pair<Int, Int>? = null
            if (viewLeft != null) {
                result = Pair(selectIndex, viewLeft)
            }

            if (result != null) {
                val focusIndex = result.first
                val selectedIndex = result.second
                dataBean?.focusIndex = focusIndex
                dataBean?.selectedIndex = selectedIndex
            }
        }
    }

    override fun setChildViewClickListener(listener: ChildViewClickListener?) {
        adapter?.itemViewClickListener = { view, position ->
            listener?.onChildViewClick(this, view, position)
        }
    }

    override fun setChildViewFocusChangeListener(listener: ChildViewFocusChangeListener?) {
        adapter?.itemViewFocusChangeListener = { view, hasFocus ->
            listener?.onChildViewFocusChange(this, view, hasFocus)
        }
    }
}
