/*
 * Adapter for a row of filter tags that draws one tag as selected and the focused tag in bold on a
 * focus background. selectedTag is the shared state: setSelectedTag stores it and asks for the old
 * and new rows to be rebound. Both binding and focus changes then pick the text color from it
 * through getTagTextColor.
 */
package unnamed

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.R
import com.lorviro.tv.bean.FilterTagModel

class FilterItemTagAdapter() : BaseListAdapter2() {

    // 选中
    @JvmField
    var selectedTag: FilterTagModel? = null

    override fun onFocusChanged(view: View, isFocused: Boolean, holder: RecyclerView.ViewHolder?) {
        val tagHolder = holder as FilterTagItemViewHolder
        val textView = tagHolder.binding.root
        textView.setTextColor(getTagTextColor(tagHolder.position, isFocused))
        textView.setTypeface(if (isFocused) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        textView.background = if (isFocused) getDrawable(R.drawable.bg_main_tab_focused) else null
    }

    /**
     * Focus wins over selection, and unfocused tags match the selection by key rather than
     * identity. A focused selected tag shows text_title_fix, an unfocused selected one
     * fn_text_brand, and any other tag text_prose.
     */
    fun getTagTextColor(position: Int, isFocused: Boolean): Int {
        val textColor = if (isFocused) {
            R.color.text_title_fix
        } else {
            if (selectedTag?.key == (getItem(position) as FilterTagModel).key) com.welririx.libstyle.R.color.fn_text_brand else R.color.text_prose
        }
        return getColor(textColor)
    }

    fun setSelectedTag(selectedTag: FilterTagModel) {
        // lastPos is found before the field is replaced, so the previously selected row can be
        // rebound without its highlight; with no previous selection, or one not in the list, row 0
        // is redrawn instead.
        val lastPos = this.selectedTag?.let { currentList.indexOf(it) } ?: -1
        val newPos = currentList.indexOf(selectedTag)
        this.selectedTag = selectedTag
        if (lastPos != -1) {
            notifyItemChanged(lastPos)
        } else {
            notifyItemChanged(0)
        }
        if (newPos != -1) {
            notifyItemChanged(newPos)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? FilterTagItemViewHolder)?.apply {
            binding.root.text = (getItem(position) as FilterTagModel).text
            // Uses the view's current focus, so a rebound focused row keeps the focused color.
            binding.root.setTextColor(getTagTextColor(position, binding.root.isFocused))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = inflaterFor(parent, "parent")
        val binding = inflater.inflate(R.layout.item_filter_item_tag, parent, false)
        return FilterTagItemViewHolder(this, binding)
    }
}

/** A tag row (item_filter_item_tag): one TextView. */
private class FilterTagItemViewHolder(adapter: FilterItemTagAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: com.lorviro.tv.databinding.ItemFilterItemTagBinding =
        com.lorviro.tv.databinding.ItemFilterItemTagBinding.bind(itemView)
}

// The adapter's list is BaseListAdapter2's items.
private val FilterItemTagAdapter.currentList: List<Any?>
    get() = items

private fun getColor(res: Int): Int = ColorResolver.getColor(res)

private fun getDrawable(res: Int) = ColorResolver.getDrawable(res)

private fun inflaterFor(parent: ViewGroup, name: String): android.view.LayoutInflater =
    android.view.LayoutInflater.from(parent.context)
