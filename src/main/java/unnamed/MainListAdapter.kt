package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.trbox.widget.TrBoxGarbleItem
import com.lorviro.tv.databinding.ItemMainClassifyViewBinding
import com.lorviro.tv.databinding.ItemMainInternetNumberBinding
import com.lorviro.tv.databinding.ItemMainListMediaLibraryBinding
import com.lorviro.tv.databinding.ItemMainMediaLibraryListBinding
import com.lorviro.tv.databinding.ItemMainPlayListBinding

/**
 * Rows of the home screen, top to bottom: continue watching (when there are records), the media
 * libraries, the classify tiles, one row of recent items per library, and a closing row. Each
 * row is a TrBoxGarbleItem that binds its own data.
 */
class MainListAdapter : RecyclerView.Adapter<MainListAdapter.RowHolder>() {

    companion object {
        /** The closing row at the end of the list. */
        @JvmField
        val FOOTER = Any()

        private const val TYPE_PLAY_LIST = 0
        private const val TYPE_LIBRARIES = 1
        private const val TYPE_CLASSIFY = 2
        private const val TYPE_LIBRARY_ITEMS = 3
        private const val TYPE_FOOTER = 4
    }

    class RowHolder(val garbleItem: TrBoxGarbleItem) : RecyclerView.ViewHolder(garbleItem)

    /** The rows; [list] is the same list. */
    val items: MutableList<Any> = ArrayList()

    val list: MutableList<Any>
        get() = items

    /** Clicks on library, classify and media items. */
    var onItemListener: ChildViewClickListener? = null

    /** Clicks on continue-watching records. */
    var onPlayListCallback: ChildViewClickListener? = null

    /** Long press on a continue-watching record (opens its menu). */
    var onPlayListErrorCallback: ItemMenuListener? = null

    fun getItem(position: Int): Any? = items.getOrNull(position)

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(rows: List<Any>) {
        items.clear()
        items.addAll(rows)
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        if (position !in items.indices) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    /** Forgets the rows' remembered scroll and focus positions before a reload. */
    fun resetState() {
        items.forEach { row ->
            (row as? ListSelectorBase)?.apply {
                focusIndex = 0
                selectedIndex = 0
                moveTo(0)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is HomePlayListData -> TYPE_PLAY_LIST
        is MediaLibraryItem -> TYPE_LIBRARIES
        is ClassifyData -> TYPE_CLASSIFY
        is MediaLibraryListItem -> TYPE_LIBRARY_ITEMS
        else -> TYPE_FOOTER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val inflater = LayoutInflater.from(parent.context)
        val row: TrBoxGarbleItem = when (viewType) {
            TYPE_PLAY_LIST -> ItemMainPlayListBinding.inflate(inflater, parent, false).root
            TYPE_LIBRARIES -> ItemMainListMediaLibraryBinding.inflate(inflater, parent, false).root
            TYPE_CLASSIFY -> ItemMainClassifyViewBinding.inflate(inflater, parent, false).root
            TYPE_LIBRARY_ITEMS -> ItemMainMediaLibraryListBinding.inflate(inflater, parent, false).root
            else -> ItemMainInternetNumberBinding.inflate(inflater, parent, false).root
        }
        val holder = RowHolder(row)
        val rowPosition = { holder.bindingAdapterPosition }
        if (viewType == TYPE_PLAY_LIST) {
            row.setChildViewClickListener(RowClickListener(rowPosition) { onPlayListCallback })
            row.setChildViewLongClickListener(ChildViewLongClickListener { _, _, position ->
                onPlayListErrorCallback?.onItemMenu(rowPosition(), position)
            })
        } else {
            row.setChildViewClickListener(RowClickListener(rowPosition) { onItemListener })
        }
        return holder
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        holder.garbleItem.bindData(items[position])
    }

    /** Reports a click inside a row with the row's current position. */
    private class RowClickListener(
        private val rowPosition: () -> Int,
        private val target: () -> ChildViewClickListener?,
    ) : ChildViewClickListener {
        override fun onItemClick(position: Int, childPosition: Int) {
            target()?.onItemClick(rowPosition(), childPosition)
        }

        override fun onChildViewClick(item: TrBoxGarbleItem, view: android.view.View, position: Int) {
            target()?.onItemClick(rowPosition(), position)
        }
    }
}
