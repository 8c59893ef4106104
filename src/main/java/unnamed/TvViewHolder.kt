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
        this.titleView = view.findViewById(R.id.tv_view) as TextView
        mp.attachClickListener(view, this)
        mp.attachFocusListener(view, this)
    }
}
