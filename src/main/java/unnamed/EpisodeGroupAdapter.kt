/*
 * Shows EpisodeGroup titles in a list where one position can be marked selected and the focused
 * item gets a white rounded background. Binding sets the text and selected flag, then calls
 * updateItemStyle, which focus changes also call. selectedView remembers the last focused title so
 * that the next focus can clear it. selectPosition redraws the old and new positions through
 * notifyItemChanged.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorviro.tv.R
import com.lorviro.tv.bean.EpisodeGroup

class EpisodeGroupAdapter : BaseListAdapter2() {

    /**
     * -1 means no selection, and selectPosition skips redrawing for it.
     */
    var selectedPosition: Int = -1

    var firstItemMarginStart: Int = AppUtils.dpToPixels(80)

    var selectedView: TextView? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) as EpisodeGroup
        val epHolder = holder as? EpisodeViewHolder
        epHolder?.titleView?.let { text ->
            text.text = item.title
            text.isSelected = selectedPosition == position
            updateItemStyle(holder, holder.itemView.isFocused, position)
        }
        val epHolder2 = holder as? EpisodeViewHolder
        epHolder2?.itemView?.let {
            val view = it
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            // Every other position is reset to 0 because a recycled view may still carry the first
            // item's margin.
            lp.marginStart = if (position == 0) firstItemMarginStart else 0
            view.layoutParams = lp
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_episode_group,
                parent,
                false
            )
        return EpisodeViewHolder(this, inflate)
    }

    override fun onItemFocusChanged(
        view: View?,
        hasFocus: Boolean,
        holder: RecyclerView.ViewHolder?
    ) {
        // Position is null here, so the selectedPosition check is skipped and an unfocused title
        // keeps the brand color only if its selected flag is still set.
        updateItemStyle(holder, hasFocus, null)
    }

    fun updateItemStyle(
        holder: RecyclerView.ViewHolder?,
        hasFocus: Boolean,
        position: Int?
    ) {
        val epHolder = holder as? EpisodeViewHolder ?: return
        val tvItemTitle = epHolder.titleView ?: return

        if (hasFocus) {
            tvItemTitle.background = ColorResolver.getDrawable(R.drawable.shape_12_corners_white)
            tvItemTitle.setTextColor(ColorResolver.getColor(R.color.text_prose_fix))

            // When focus moves, the previously focused title loses its selected flag and turns
            // back to the description color, so only one title is tracked here at a time.
            val sv = selectedView
            if (sv != null && sv.isSelected) {
                selectedView?.apply {
                    setTextColor(ColorResolver.getColor(R.color.text_desc))
                    isSelected = false
                }
            }
            tvItemTitle.isSelected = true
            tvItemTitle.setTextColor(ColorResolver.getColor(R.color.text_prose_fix))
            selectedView = tvItemTitle
        } else {
            // For example, with selectedPosition 3, position 3 bound while unfocused gets the
            // brand color.
            if (position != null && position == selectedPosition) {
                tvItemTitle.setTextColor(ColorResolver.getColor(com.welririx.libstyle.R.color.fn_text_brand))
            } else if (tvItemTitle.isSelected) {
                tvItemTitle.setTextColor(ColorResolver.getColor(com.welririx.libstyle.R.color.fn_text_brand))
            } else {
                tvItemTitle.setTextColor(ColorResolver.getColor(R.color.text_desc))
            }
            tvItemTitle.background = ColorResolver.getDrawable(R.drawable.shape_12_corners_fill_fill_2)
        }
    }

    fun selectPosition(position: Int) {
        val old = selectedPosition
        // An empty list gets no redraw.
        if (old != -1 && !list.isEmpty()) {
            notifyItemChanged(old)
        }
        selectedPosition = position
        if (position != -1 && !list.isEmpty()) {
            notifyItemChanged(position)
        }
    }
}
