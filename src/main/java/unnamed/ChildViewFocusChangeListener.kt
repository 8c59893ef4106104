package unnamed

import android.view.View
import com.lorviro.trbox.widget.TrBoxGarbleItem

/** Focus change on a child of a home row or filter row. */
interface ChildViewFocusChangeListener {
    fun onChildViewFocusChange(item: TrBoxGarbleItem, view: View, hasFocus: Boolean) {
        onFocusChange(view, hasFocus)
    }

    fun onFocusChange(view: View, hasFocus: Boolean) {}
}
