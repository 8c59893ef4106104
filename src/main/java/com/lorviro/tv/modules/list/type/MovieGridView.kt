package com.lorviro.tv.modules.list.type

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R

/**
 * The grid of the classify and folder screens (recycler_view of activity_movie_type): one cell per
 * item, its title on a focusable card. Choosing a cell hands the item to the screen's
 * MovieTypeViewModel, which asks the screen to open its detail.
 */
class MovieGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    private val items = ArrayList<MediaItemList>()
    private var itemWidth = Int.MAX_VALUE
    private var spacing = intArrayOf(0, 0)
    private var onFirstFocus: (() -> Unit)? = null

    init {
        layoutManager = GridLayoutManager(context, 6)
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        adapter = GridAdapter()
    }

    /**
     * Shows [list]: [spacing] is the gap between cells (across, down), [spanCounts] the columns in
     * single-select (tile) mode and otherwise, [itemWidth] a cell's widest; [keep] is the position
     * kept in view (null keeps none).
     */
    fun updateList(
        list: List<MediaItemList>,
        singleSelect: Boolean,
        keep: Int?,
        spacing: IntArray,
        spanCounts: IntArray,
        itemWidth: Int,
    ) {
        this.spacing = spacing
        this.itemWidth = itemWidth
        (layoutManager as? GridLayoutManager)?.spanCount = if (singleSelect) spanCounts[0] else spanCounts[1]
        items.clear()
        items.addAll(list)
        adapter?.notifyDataSetChanged()
        if (keep != null && keep in items.indices) scrollToPosition(keep)
    }

    /** [action] runs once, when a cell of the grid first takes the focus. */
    fun setOnFirstFocusSuccess(action: () -> Unit) {
        onFirstFocus = action
    }

    /** Focuses a cell: the first one (below the header row when [hasHeader]) on a first focus, else the first one. */
    fun requestItemFocus(firstFocus: Boolean, hasHeader: Boolean) {
        // Taken at the next layout: the screen asks for the focus just before it hands the grid its items.
        pendingFocus = if (firstFocus && hasHeader) -1 else 0
        requestLayout()
    }

    /** The cell to focus at the next layout (-1: the first below the header row), or null. */
    private var pendingFocus: Int? = null

    /** True once the grid has scrolled to a pending cell that the layout had not placed. */
    private var scrolledToPending = false

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val wanted = pendingFocus ?: return
        if (items.isEmpty()) return
        val columns = (layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val target = if (wanted < 0) (if (items.size > columns) columns else 0) else wanted
        val cell = findViewHolderForAdapterPosition(target)?.itemView
        if (cell == null) {
            // One scroll brings the cell in; if the next layout still has none, the request is dropped.
            if (scrolledToPending) pendingFocus = null else post { scrollToPosition(target) }
            scrolledToPending = !scrolledToPending
            return
        }
        scrolledToPending = false
        pendingFocus = null
        cell.requestFocus()
    }

    private fun onItemChosen(position: Int) {
        val item = items.getOrNull(position) ?: return
        val owner = context as? FragmentActivity ?: return
        ViewModelProvider(owner)[MovieTypeViewModel::class.java].openItem(item, position)
    }

    private inner class GridAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val card = TextView(parent.context).apply {
                isFocusable = true
                isClickable = true
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setBackgroundResource(R.drawable.bg_border_selector)
                minHeight = resources.getDimensionPixelSize(R.dimen.dp_30) * 3
            }
            return object : ViewHolder(card) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val card = holder.itemView as TextView
            val item = items[position]
            card.text = item.title ?: item.tvTitle
            card.maxWidth = itemWidth
            card.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(spacing[0] / 2, spacing[1] / 2, spacing[0] / 2, spacing[1] / 2)
            }
            card.setOnClickListener { onItemChosen(holder.bindingAdapterPosition) }
            card.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    onFirstFocus?.invoke()
                    onFirstFocus = null
                }
            }
        }

        override fun getItemCount(): Int = items.size
    }
}
