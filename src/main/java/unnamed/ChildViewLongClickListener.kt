package unnamed

import android.view.View
import com.lorviro.trbox.widget.TrBoxGarbleItem

/** Long press on a child view of a home row. */
fun interface ChildViewLongClickListener {
    fun onChildViewLongClick(item: TrBoxGarbleItem, view: View, position: Int)
}
