package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** RecyclerView adapter of a TrBox tab strip, backed by a [BaseTabBinder]. */
class TabAdapterWrapper(private val binder: BaseTabBinder<*, *>) : RecyclerView.Adapter<TabTitleViewHolder>() {
    /** Position of the selected tab. */
    var selectedPosition = 0

    override fun getItemCount(): Int = binder.getCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabTitleViewHolder {
        val holder = binder.createHolder(parent)
        holder.itemView.isFocusable = true
        return holder
    }

    override fun onBindViewHolder(holder: TabTitleViewHolder, position: Int) {
        binder.bindHolder(holder, position, position == selectedPosition)
    }
}
