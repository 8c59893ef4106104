/*
 * Builds one horizontal row per filter group and fills it with one focusable text view per tag,
 * marking the group's chosen tag as selected. setData replaces the whole list and redraws every
 * row. Each tag forwards clicks and focus changes to the two listener fields, with the row's
 * adapter position and the tag's index in its group.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.bean.FilterClassifyTagModel

/**
 * Filter rows of a MoviesListView2: one row per filter group, each showing the group's tags.
 * Focus changes and clicks on a tag are reported with the row and tag positions.
 */
class GarbleAdapter : RecyclerView.Adapter<GarbleAdapter.RowHolder>() {
    class RowHolder(val row: android.widget.LinearLayout) : RecyclerView.ViewHolder(row)

    private val rows = ArrayList<FilterClassifyTagModel>()

    /** (row, tag, view, hasFocus) */
    var onGarbleItemFocusedChangeListener: GarbleListener? = null

    /** (row, tag, view) */
    var onGarbleItemClickListener: GarbleListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<FilterClassifyTagModel>) {
        rows.clear()
        rows.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val row = android.widget.LinearLayout(parent.context)
        row.orientation = android.widget.LinearLayout.HORIZONTAL
        return RowHolder(row)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val model = rows[position]
        // Recycled rows still hold the previous group's tag views, so they are removed before this
        // group's tags are added.
        holder.row.removeAllViews()
        model.value.list.forEachIndexed { index, tag ->
            val view = TextView(holder.row.context)
            view.text = tag.text
            view.isFocusable = true
            view.isSelected = model.value.selectTag == tag
            // The position is read when the click happens, so it follows later moves; it is
            // RecyclerView.NO_POSITION once the row is no longer bound.
            view.setOnClickListener { v -> onGarbleItemClickListener?.onTagClick(holder.bindingAdapterPosition, index, v) }
            view.setOnFocusChangeListener { v, hasFocus ->
                onGarbleItemFocusedChangeListener?.onTagFocus(holder.bindingAdapterPosition, index, v, hasFocus)
            }
            holder.row.addView(view)
        }
    }
}
