/*
 * Adapter for a list of seasons where each item is a MediaItemList shown as a season label, and
 * one entry is marked selected by selectedPosition. Binding sets the label and its selected flag.
 * Both binding and focus changes then go through updateItemStyle, which picks the focused,
 * selected or plain style.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libstyle.R as StyleR
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R

class SeasonGroupAdapter : BaseListAdapter2() {

    /**
     * Read only while binding or styling, so a change shows on an item only once that item is
     * rebound.
     */
    var selectedPosition = 0

    override fun onFocusChanged(
        view: View,
        hasFocus: Boolean,
        holder: RecyclerView.ViewHolder?
    ) {
        if (holder == null) return
        // No position is passed, so the selected style here depends only on textView.isSelected as
        // set during binding.
        updateItemStyle(holder, hasFocus, null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = parent.let { LayoutInflater.from(it.context) }
        val view = layoutInflater.inflate(R.layout.item_season_group, parent, false)
        return SeasonGroupViewHolder(this,view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val mediaItemList = getItem(position) as MediaItemList

        (holder as? SeasonGroupViewHolder)?.text?.let { textView ->
            textView.text = with((mediaItemList).seasonNumber) {
                // Season -1 shows the unknown-season text and 0 the special-chapters text; any
                // other number, such as 3, is formatted into which_season.
                when(this) {
                    -1 -> ResourceUtils.getString(R.string.unknown_season)
                    0 ->  ResourceUtils.getString(R.string.special_chapters)
                    else -> ResourceUtils.formatString(R.string.which_season, mediaItemList.seasonNumber.toString())
                }
            }

            textView.isSelected = selectedPosition == position
            updateItemStyle(holder, holder.itemView.isFocused, position)
        }
    }

    fun updateItemStyle(holder: RecyclerView.ViewHolder, hasFocus: Boolean, position: Int? = null) {
        (holder as? SeasonGroupViewHolder)?.text?.let { textView ->
            if (hasFocus) {
                textView.background = ResourceUtils.getDrawable(R.drawable.shape_12_corners_white)
                textView.setTextColor(ResourceUtils.getColor(R.color.text_prose_fix))
                textView.setTextColor(ResourceUtils.getColor(R.color.text_prose_fix))
            } else  if (selectedPosition == position || textView.isSelected) {
                textView.setTextColor(ResourceUtils.getColor(StyleR.color.fn_text_brand))
                textView.background = ResourceUtils.getDrawable(R.drawable.shape_12_corners_fill_fill_2)
            }  else {
                textView.setTextColor(ResourceUtils.getColor(R.color.text_desc))
                textView.background = ResourceUtils.getDrawable(R.drawable.shape_12_corners_fill_fill_2)
            }
        }
    }
}
