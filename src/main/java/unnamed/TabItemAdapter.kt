/*
 * The player's tab bar adapter: one TvTextView per PlayerTabItem, the selected tab highlighted,
 * and cloud entries with their drive icon and VIP badge. onItemClick gets the clicked position.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ItemPlayerTabBinding

/**
 * Highlighting depends only on [selected]. The add, remove, set and select helpers send the
 * matching notify call themselves, so code that edits the public [items] list directly must send
 * its own notify, or the list and the shown rows drift apart.
 */
open class TabItemAdapter(val context: Context) : RecyclerView.Adapter<TabItemAdapter.Holder>() {
    class Holder(val binding: ItemPlayerTabBinding) : RecyclerView.ViewHolder(binding.root)

    val items: MutableList<PlayerTabItem> = ArrayList()

    /**
     * -1 means no tab is highlighted; select(-1) clears the highlight without marking a new row.
     */
    var selected: Int = -1

    var onItemClick: ((Int) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemPlayerTabBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val view = holder.binding.root
        view.text = item.title
        view.selectState = position == selected
        // The icon is 32 dp square in pixels, e.g. 64 px at density 2.0. The badge below is 1.5 by
        // 0.75 of that, 96 by 48 px at the same density.
        val size = (32 * context.resources.displayMetrics.density).toInt()
        // Only cloud entries that name an icon get one, so other tabs show text alone on the start
        // side.
        val icon: Drawable? = if (item.isCloud && item.icon != null) context.getDrawable(item.icon) else null
        icon?.setBounds(0, 0, size, size)
        // STRM cloud entries and non-cloud entries get no badge. Any other cloud entry gets the
        // VIP or the non-VIP badge, chosen by isVip.
        val badge: Drawable? = when {
            item.isCloud && !item.isStrm && item.isVip -> context.getDrawable(R.mipmap.ic_cloud_vip)
            item.isCloud && !item.isStrm -> context.getDrawable(R.mipmap.ic_cloud_no_vip)
            else -> null
        }
        badge?.setBounds(0, 0, size * 3 / 2, size * 3 / 4)
        view.setCompoundDrawablesRelative(icon, null, badge, null)
        // The position is read when the click happens, not captured at bind, so it stays right
        // after inserts and removals. A negative position (the holder is leaving the list) is
        // dropped, and so is a click while onItemClick is null.
        view.setOnClickListener { holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { onItemClick?.invoke(it) } }
    }

    fun addItem(item: PlayerTabItem) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun removeItem(item: PlayerTabItem) {
        // indexOf compares with equals and only the first match is removed. An item that is not in
        // the list is ignored without a notify.
        val index = items.indexOf(item)
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun setItem(index: Int, item: PlayerTabItem) {
        // An index outside the list is ignored rather than throwing.
        if (index in items.indices) {
            items[index] = item
            notifyItemChanged(index)
        }
    }

    /**
     * Only the old and new rows are rebound, and selecting the current position does nothing. E.g.
     * with tab 1 selected, select(3) refreshes rows 1 and 3.
     */
    fun select(position: Int) {
        val old = selected
        if (old == position) return
        selected = position
        if (old >= 0) notifyItemChanged(old)
        if (position >= 0) notifyItemChanged(position)
    }
}
