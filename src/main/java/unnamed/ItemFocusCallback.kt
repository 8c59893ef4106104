package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Focus change of an adapter's item view. */
interface ItemFocusCallback {
    fun onItemFocus(itemView: View?, hasFocus: Boolean, holder: RecyclerView.ViewHolder?)
}
