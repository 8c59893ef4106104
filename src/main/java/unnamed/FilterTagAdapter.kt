/*
 * Holds one filter row's tags and the chosen tag, binds each tag's text and selected look, and
 * passes clicks and focus changes to the two listener fields. setList swaps the whole list but
 * keeps the chosen tag, while setSelectedTag only rebinds the rows already shown. Both listener
 * fields accept either a two-argument function or the matching listener interface. If neither
 * fits, or a field is null, the event is dropped.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.bean.FilterTagModel
import com.lorviro.tv.databinding.ItemFilterItemTagBinding

/**
 * The tags of one filter row. The selected tag is marked selected; clicks and focus changes go
 * to [childClickListener] ((view, position)) and [childFocusChangeListener] ((view, hasFocus)).
 */
class FilterTagAdapter : RecyclerView.Adapter<FilterTagAdapter.TagHolder>() {
    class TagHolder(val binding: ItemFilterItemTagBinding) : RecyclerView.ViewHolder(binding.root)

    private val tags = ArrayList<FilterTagModel>()
    private var selected: FilterTagModel? = null

    var childClickListener: Any? = null
    var childFocusChangeListener: Any? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<FilterTagModel>) {
        // The rows are copied into the adapter's own list, so later changes to the caller's list
        // do not show until setList runs again.
        tags.clear()
        tags.addAll(list)
        notifyDataSetChanged()
    }

    /** Marks [tag] chosen; the tags keep their views, so the focus stays on the chosen one. */
    fun setSelectedTag(tag: FilterTagModel?) {
        selected = tag
        notifyItemRangeChanged(0, itemCount)
    }

    override fun getItemCount(): Int = tags.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder =
        TagHolder(ItemFilterItemTagBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: TagHolder, position: Int) {
        val tag = tags[position]
        val view: View = holder.binding.root
        holder.binding.root.text = tag.text
        // The match uses equals against the chosen tag. With no chosen tag the first row counts as
        // selected: for three tags and selected null, only position 0 is marked.
        view.isSelected = tag == selected || (selected == null && position == 0)
        // The position is read when the click happens, not when the row was bound, so a moved row
        // reports where it is now. A row that is no longer in the adapter reports
        // RecyclerView.NO_POSITION (-1).
        view.setOnClickListener { v ->
            (childClickListener as? Function2<Any?, Any?, Any?>)?.invoke(v, holder.bindingAdapterPosition)
            (childClickListener as? ItemClickListener)?.onItemClick(v, holder.bindingAdapterPosition)
        }
        // The function form gets only (view, hasFocus), while the interface form also gets the
        // row's current position first.
        view.setOnFocusChangeListener { v, hasFocus ->
            (childFocusChangeListener as? Function2<Any?, Any?, Any?>)?.invoke(v, hasFocus)
            (childFocusChangeListener as? ItemFocusListener)?.onItemFocusChanged(holder.bindingAdapterPosition, v, hasFocus)
        }
    }
}
