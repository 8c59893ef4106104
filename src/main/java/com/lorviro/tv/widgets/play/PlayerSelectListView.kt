package com.lorviro.tv.widgets.play

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import com.lorviro.tv.widgets.TrimVerticalGridView
import java.io.Serializable
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.ListDiffer
import unnamed.EventListener
import unnamed.ItemListener
import android.view.View
import unnamed.ItemViewHolder
import unnamed.StreamListAdapter
import unnamed.ResolutionAdapter

class PlayerSelectListView : TrimVerticalGridView {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    val presenter = ResolutionAdapter()
    /**
     * itemAdapter.items mirrors dataList; every change below updates both lists and then notifies
     * by index.
     */
    private val itemAdapter = ListDiffer<Any>(presenter)
    val dataList: MutableList<Any> = mutableListOf()
    var mCurrentSelectViewIndex = -1
    private val handler = Handler(Looper.getMainLooper())

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The rows are made by presenter from the items of itemAdapter.
        adapter = object : StreamListAdapter() {}.also { it.attach(itemAdapter) }
        setVerticalSpacing(AutoSizeUtils.dp2px(context, 8f))
    }

    /**
     * index must lie within 0..size of both lists, or add throws.
     */
    fun addItem(index: Int, item: Serializable) {
        dataList.add(index, item)
        // 同步适配器数据并通知插入
        itemAdapter.items.add(index, item)
        itemAdapter.observable.notifyItemRangeInserted(index, 1)
    }

    /**
     * Only the first equal element is removed; its adapter index is looked up separately before
     * notifying.
     */
    fun removeItem(item: Any) {
        if (dataList.contains(item)) {
            dataList.remove(item)
            // 同步适配器数据并通知移除
            val removeIndex = itemAdapter.items.indexOf(item)
            if (removeIndex >= 0) {
                itemAdapter.items.removeAt(removeIndex)
                itemAdapter.observable.notifyItemRangeRemoved(removeIndex, 1)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops pending row refreshes posted by setSelectItem so none run after detach.
        handler.removeCallbacksAndMessages(null)
    }

    /** Row height asked for by the dialogs; ResolutionAdapter sizes its rows itself. */
    var selectItemHeight: Float = 0f
        private set

    fun setItemHeight(height: Float) {
        selectItemHeight = height
    }

    fun setOnItemViewClickedListener(listener: ItemListener) {
        presenter.itemListener = listener
    }

    /** Click callback with the row view, its item and its position. */
    fun setOnItemViewClickedListener(listener: (View?, Any?, Int) -> Unit) {
        presenter.itemListener = object : ItemListener {
            override fun onItemClick(v: View, holder: ItemViewHolder?, item: Any) {
                // The row view (the holder's root), which ResolutionFragment binds as its row.
                listener(holder?.itemView ?: v, item, holder?.layoutPosition ?: dataList.indexOf(item))
            }
        }
    }

    /** Click callback that also gets the row's view holder. */
    fun setOnItemViewClickedListener(listener: (View?, ItemViewHolder?, Any?, Int) -> Unit) {
        presenter.itemListener = object : ItemListener {
            override fun onItemClick(v: View, holder: ItemViewHolder?, item: Any) {
                listener(v, holder, item, holder?.layoutPosition ?: dataList.indexOf(item))
            }
        }
    }

    /** Called with the position of the row that becomes selected (focused). */
    fun setItemListener(listener: (Int) -> Unit) {
        setOnChildSelectedListener { _, _, position, _ -> listener(position) }
    }

    /** Called with the row view, item and position of the row that becomes selected (focused). */
    fun setOnItemSelectedListener(listener: (View?, Any?, Int) -> Unit) {
        setOnChildSelectedListener { _, view, position, _ -> listener(view, dataList.getOrNull(position), position) }
    }

    /** Index of the item marked selected, -1 for none. */
    val currentSelectViewIndex: Int
        get() = mCurrentSelectViewIndex

    /** Marks the item at [index] as selected; an index outside the list clears the mark. */
    fun selectPosition(index: Int) {
        val item = dataList.getOrNull(index)
        if (item != null) {
            setSelectItem(item)
            return
        }
        val previousSelectIndex = presenter.selectedItem?.let { dataList.indexOf(it) } ?: -1
        presenter.selectedItem = null
        mCurrentSelectViewIndex = -1
        if (previousSelectIndex != -1) {
            handler.post { adapter?.notifyItemChanged(previousSelectIndex) }
        }
    }

    fun setOnLongItemViewClickedListener(listener: EventListener) {
        presenter.eventListener = listener
    }

    /** Replaces the shown items. */
    fun setDataList(data: List<Any>) = replaceData(data)

    /** Replaces the shown items. */
    fun setItems(data: List<Any>) = replaceData(data)

    /**
     * 设置选中项
     */
    fun setSelectItem(item: Any) {
        // The old index is taken before selectedItem is replaced; afterwards it could no longer be
        // found.
        var previousSelectIndex = -1
        presenter.selectedItem?.let {//存在选中项，设置为未选中状态
            previousSelectIndex = dataList.indexOf(it)
        }
        mCurrentSelectViewIndex = dataList.indexOf(item)
        presenter.selectedItem = item
        if (mCurrentSelectViewIndex != -1) {//当前选中项存在
            // mCurrentSelectViewIndex is a property read when the post runs, so a later
            // setSelectItem before then changes which row refreshes.
            handler.post { adapter?.notifyItemChanged(mCurrentSelectViewIndex) }
        }
        // When the same item is reselected both posts refresh the same row.
        if (previousSelectIndex != -1) {
            handler.post { adapter?.notifyItemChanged(previousSelectIndex) }
        }
    }

    fun replaceData(data: List<Any>) {
        dataList.clear()
        dataList.addAll(data)
        // 先清空适配器数据，再插入新数据
        val oldSize = itemAdapter.items.size
        if (oldSize != 0) {
            itemAdapter.items.clear()
            itemAdapter.observable.notifyItemRangeRemoved(0, oldSize)
        }
        val newSize = data.size
        if (newSize != 0) {
            itemAdapter.items.addAll(0, data)
            itemAdapter.observable.notifyItemRangeInserted(0, newSize)
        }
    }
}
