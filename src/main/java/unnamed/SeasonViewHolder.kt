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
        text = view.findViewById<View>(R.id.tv_view) as TextView
        adapter!!.setupItemClick(view, this)
        adapter!!.setupItemFocus(view, this)
    }
}
