/*
 * Shows favorite type tabs as a list of text views, taking the item count and titles from the data
 * source. The data source must be a FavoriteTabProvider, or every call throws ClassCastException.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorviro.tv.R
import com.lorviro.tv.bean.FavoriteTypeModel

class FavoriteTabAdapter(val dataSource: TabProvider): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return (dataSource as FavoriteTabProvider).items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FavoriteTabHolder).run {
            (dataSource as FavoriteTabProvider).run {
                // Each item's text passes through getDisplayText before it is shown.
                titleView.setText(
                    ResourceUtils.getDisplayText((items[position] as FavoriteTypeModel).text)
                )
            }
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return (dataSource as FavoriteTabProvider).run {
            FavoriteTabHolder(
                LayoutInflater.from(group.context)
                    .inflate(R.layout.item_favorite_tab_layout, group, false)
            ).apply {
                // The inflated layout's root must be a TextView, since it is used directly as the
                // title.
                this.titleView=this.itemView as TextView
                // Holders are never recycled, and the tab views themselves cannot take focus.
                setIsRecyclable(false)
                this.itemView.isFocusable=false
            }
        }
    }
}
