/*
 * Holds one selectable option: its type key, its row container, label, check icon and owning
 * group.
 */
package unnamed

import android.widget.LinearLayout
import android.widget.TextView
import com.lorviro.tv.widgets.IconView

data class LayoutOption(
    val type: String,
    val container: LinearLayout,
    val textView: TextView,
    val checkIcon: IconView,
    val group: LayoutGroup
) {

}
