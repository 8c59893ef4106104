/*
 * Holds a season item's text view and registers both the view and this holder with the adapter.
 */
package unnamed

import android.view.View
import android.widget.TextView

import com.lorviro.tv.R

class SeasonViewHolder(adapter: SeasonGroupAdapter?, view: View) :
    BaseViewHolder(view) {
    val text: TextView

    init {
        text = view.findViewById(R.id.tv_view)
        adapter!!.attachItemView(view, this)
        adapter!!.attachItemHolder(view, this)
    }
}
