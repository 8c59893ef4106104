/*
 * Holds a list item's title TextView, and lets the presenter attach click and focus listeners when
 * the holder is built.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.lorviro.tv.R

class TvViewHolder : BaseViewHolder {
    val titleView: TextView

    constructor(mp: TextItemPresenter, view: View) : super(view) {
        this.titleView = view.findViewById<TextView>(R.id.tv_view) as TextView
        mp.attachClickListener(view, this)
        mp.attachFocusListener(view, this)
    }
}

/** The text-row presenter: the list adapter that wires a row's clicks and focus (BaseListAdapter2). */
private typealias TextItemPresenter = BaseListAdapter2

private fun BaseListAdapter2.attachClickListener(view: View, holder: BaseViewHolder) = setupItemClick(view, holder)

private fun BaseListAdapter2.attachFocusListener(view: View, holder: BaseViewHolder) = setupItemFocus(view, holder)
