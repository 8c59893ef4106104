package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.R
import com.lorviro.tv.bean.FilterClassifyTagModel
import com.lorviro.tv.bean.FilterTagModel

/**
 * Adapter of filter rows. [mode] 0: the filter groups of a media list (one row per group, its
 * title shown); 1: the sort options of the sort dialog (the chosen option checked, with its
 * direction).
 */
class FilterRowAdapter(private val mode: Int) : RecyclerView.Adapter<BaseViewHolder>() {
    private val tags: MutableList<Any> = ArrayList()

    /** The chosen sort key (mode 1), or the group rows' focus listener holder (mode 0). */
    var selectedKey: Any? = null

    /** "ASC"/"DESC" of the chosen sort key (mode 1), or the group rows' click listener holder (mode 0). */
    var ascending: Any? = null

    var selectedIndex: Int = 0

    var onItemClickListener: SortItemListener? = null
    var onItemFocusListener: ItemFocusListener? = null

    fun setData(list: List<FilterTagModel>) {
        tags.clear()
        tags.addAll(list)
        notifyDataSetChanged()
    }

    fun setFilterTags(list: List<FilterClassifyTagModel>) {
        tags.clear()
        tags.addAll(list)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Any? = tags.getOrNull(position)

    fun setOnGarbleItemClickListener(listener: Any?) {
        ascending = listener
    }

    fun setOnGarbleItemFocusedChangeListener(listener: Any?) {
        selectedKey = listener
    }

    /** Clicks on a sort row go to [onItemClickListener]. */
    fun attachClickListener(view: View, holder: RecyclerView.ViewHolder) {
        view.setOnClickListener {
            val item = tags.getOrNull(holder.bindingAdapterPosition) as? FilterTagModel ?: return@setOnClickListener
            onItemClickListener?.onItemClick(item, holder.bindingAdapterPosition)
        }
        view.setOnFocusChangeListener { v, hasFocus -> onItemFocusListener?.onItemFocusChanged(v, hasFocus, holder) }
    }

    fun attachLongClickListener(view: View, holder: RecyclerView.ViewHolder) {
        view.setOnLongClickListener { false }
    }

    override fun getItemCount(): Int = tags.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (mode == 1) {
            FilterSortViewHolder(this, inflater.inflate(R.layout.item_filter_sort_list_, parent, false))
        } else {
            FilterGroupViewHolder(this, inflater.inflate(R.layout.item_filter_tag, parent, false))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is FilterSortViewHolder -> {
                val tag = tags[position] as FilterTagModel
                val chosen = tag.key == selectedKey
                holder.binding.tvTag.text = tag.text
                holder.binding.icCheck.visibility = if (chosen) View.VISIBLE else View.INVISIBLE
                holder.binding.icSort.visibility = if (chosen) View.VISIBLE else View.INVISIBLE
                holder.binding.icSort.rotation = if (chosen && ascending == "ASC") 180f else 0f
            }
            is FilterGroupViewHolder -> {
                // The row shows its group's title and tags (FilterListItemView).
                holder.binding.root.bindData(tags[position] as FilterClassifyTagModel)
                holder.itemView.isSelected = position == selectedIndex
            }
        }
    }
}
