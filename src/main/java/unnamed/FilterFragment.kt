package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.tv.widgets.FilterSelectView
import kotlinx.coroutines.launch

/**
 * The filter panel of the old classify screens: a vertical column whose first focusable child
 * takes focus when the screen hands it over. When the screen's view model has its filter groups
 * (FilterTagEvents), the bar's filter is applied the first time, which loads the screen's list.
 */
class FilterFragment : Fragment() {

    private var filterView: FilterSelectView? = null

    /** Key the screen gives its filter choices (a library's guid, or a category's title). */
    var filterId: String = ""

    /** Told with the panel's view once it is attached. */
    var attachCallback: ((View) -> Unit)? = null

    /** Told when the focus leaves a row of the panel: the direction and the view it leaves. */
    var focusDirectionListener: ((Int, View?) -> Unit)? = null

    /** Told when a choice in the panel starts a reload. */
    var filterListener: (() -> Unit)? = null

    /** First grid position shown when the panel last reloaded the list (null: none kept). */
    var lastFirstVisibleItemPosition: Int? = null

    private var selectedCategory: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        root.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachCallback?.invoke(view)
        val owner = (activity as? BaseVMActivity<*, *>)?.viewModel
        var applied = false
        viewLifecycleOwner.lifecycleScope.launch {
            FilterTagEvents.flow.collect { (from, _) ->
                if (from !== owner || applied) return@collect
                applied = true
                filterView?.filterChangeListener?.invoke(FilterSelectView.Filter(), true)
            }
        }
    }

    /** The bar whose filter changes this panel applies. */
    fun bindFilterView(view: FilterSelectView) {
        filterView = view
    }

    /** Marks [category] as the group chosen in the panel (the list has items for it). */
    fun updateFilterFocus(category: String?) {
        selectedCategory = category
    }

    /** Moves the focus into the panel. */
    fun receiveFocus() {
        val root = view as? ViewGroup ?: return
        (root.getFocusables(View.FOCUS_DOWN).firstOrNull() ?: root).requestFocus()
    }
}
