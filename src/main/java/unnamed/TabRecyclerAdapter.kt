/*
 * Shows one focusable plain TextView per tab of the optional [TabLayoutAdapter], with the text
 * from getTitle. Without a source the count is 0, so the strip is empty.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Adapter of a vertical tab strip; its tabs come from a [TabLayoutAdapter]. */
class TabRecyclerAdapter(private val source: TabLayoutAdapter? = null) : RecyclerView.Adapter<TabTitleViewHolder>() {
    override fun getItemCount(): Int = source?.getCount() ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabTitleViewHolder {
        // TabTitleViewHolder casts its item view to TextView, so the view built here must stay a
        // TextView.
        val view = TextView(parent.context)
        view.isFocusable = true
        return TabTitleViewHolder(view)
    }

    override fun onBindViewHolder(holder: TabTitleViewHolder, position: Int) {
        holder.titleView.text = source?.getTitle(position)
    }
}
