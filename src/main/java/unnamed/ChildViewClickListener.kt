package unnamed

import android.view.View
import com.lorviro.trbox.widget.TrBoxGarbleItem

/**
 * Click on a child of a home row. Implementations override either form: the row position with
 * the child position, or the row view with the clicked view.
 */
interface ChildViewClickListener {
    /** position: the row's adapter position; childPosition: the clicked item inside the row. */
    fun onItemClick(position: Int, childPosition: Int) {}

    fun onChildViewClick(item: TrBoxGarbleItem, view: View, position: Int) {
        onItemClick(item.position, position)
    }
}
