/*
 * TextView item holder that hooks the adapter's click and focus handling on creation.
 */
package unnamed

import android.widget.TextView

class TextViewHolder(adapter: DetailAdapter, val textView: TextView) :
    BaseViewHolder(textView) {
    init {
        adapter.attachClickListener(this.itemView, this)
        adapter.attachFocusListener(this.itemView, this)
    }
}
