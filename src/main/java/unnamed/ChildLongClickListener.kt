package unnamed

import android.view.View
import com.lorviro.trbox.widget.TrBoxGarbleItem

/**
 * Long-click listener set on each focusable child of a garble item; it reports the child, the
 * item as holder and the child's index to the item listener.
 */
class ChildLongClickListener(
    private val item: TrBoxGarbleItem,
    private val listener: ChildViewLongClickListener?,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val l = listener ?: return false
        l.onChildViewLongClick(item, v, item.indexOfChildView(v))
        return true
    }
}
