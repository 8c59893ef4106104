/*
 * Shows a home-screen row of resume-play items: the base class inflates the list and builds a
 * MoviesPlayAdapter, onBindData fills it from HomePlayListData, and updateList later swaps in new
 * items through a computed diff. The title is set to the resume_play string after inflation and
 * again on every bind. Long clicks on children reach the listener with this row as the source.
 */
package com.lorviro.tv.ui.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.lorviro.base.entity.list.PlayListItemModel
import com.lorviro.trbox.widget.TrBoxListRecyclerView
import com.lorviro.tv.R
import com.lorviro.tv.ui.main.view.base.BaseHomeItemView

import unnamed.AppContext
import unnamed.ChildViewLongClickListener
import unnamed.DiffCallback
import unnamed.DiffDispatchCallback
import unnamed.HomePlayListData
import unnamed.HorizontalEdgeMarginAdapter
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import unnamed.ListSelectorBase
import unnamed.MoviesPlayAdapter


class HomeItemPlayListView : BaseHomeItemView<HomePlayListData, MoviesPlayAdapter> {

    private var titleView: TextView? = null

    override fun createAdapter(): HorizontalEdgeMarginAdapter = MoviesPlayAdapter()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override val itemDecoration: ItemDecoration
        get() = AppContext.createItemDecoration()

    override fun onBindData(data: ListSelectorBase) {
        val dataItem = data as HomePlayListData
        titleView?.text = context.getString(R.string.resume_play)

        adapter?.setItems(dataItem.playList)
    }

    override fun configureRecyclerView(rv: TrBoxListRecyclerView) {
        rv.setLeftAndRightLimitInRecyclerView(true)
    }

    override fun initViews() {
        titleView = findViewById(R.id.tv_title)
        titleView?.text = context.getString(R.string.resume_play)
    }

    /**
     * After the diff is dispatched, the item that was first before the update is looked up by guid
     * in the new list and rebound with notifyItemChanged.
     */
    fun updateList(items: List<PlayListItemModel>) {
        var freshMovieModel: PlayListItemModel? = null
        adapter?.let { adapter ->
            freshMovieModel = adapter.mList?.let { it.firstOrNull() as PlayListItemModel? }

            val existList = adapter.mList
            // The diff is computed before existList is cleared because calculateDiff reads the old
            // list synchronously, and clear empties that same list object.
            val diffResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(DiffCallback(existList, items, 2))
            existList.clear()
            existList.addAll(items)

            diffResult.dispatchUpdatesTo(DiffDispatchCallback(adapter, 24))
        }

        adapter?.mList?.let {
            var changeIndex = -1

            run loop@{
                it.forEachIndexed { index, uBaseMovieModel ->
                    val castBaseMovieModel = uBaseMovieModel as PlayListItemModel
                    // Stops at the first item whose guid equals the old first item's non-null
                    // guid; for example, if the old first item now sits at index 2, changeIndex
                    // becomes 2.
                    if (freshMovieModel?.guid == castBaseMovieModel.guid && castBaseMovieModel.guid != null) {
                        changeIndex = index
                        return@loop
                    }
                }
            }

            // changeIndex stays -1 when the old list was empty or its first item is gone, so
            // nothing is notified.
            if (changeIndex >= 0) adapter?.notifyItemChanged(changeIndex)
        }
    }

    override fun setChildViewLongClickListener(viewChildListener: ChildViewLongClickListener?) {
        adapter?.itemLongClickListener = { view, position ->
            viewChildListener?.onChildViewLongClick(this, view, position)
        }
    }
}
