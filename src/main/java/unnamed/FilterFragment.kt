package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment

/**
 * The filter panel of the old classify screens: a vertical column whose first focusable child
 * takes focus when the screen hands it over.
 */
class FilterFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        root.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        return root
    }

    /** Moves the focus into the panel. */
    fun receiveFocus() {
        val root = view as? ViewGroup ?: return
        (root.getFocusables(View.FOCUS_DOWN).firstOrNull() ?: root).requestFocus()
    }
}
