/*
 * The first commit's versions of members of FilterTabClickListener that the build does not hold as
 * they were (onClick), kept out of the build (see the README): the built FilterTabClickListener
 * has its own onClick; they need names that exist nowhere here, or that the tree's classes lack or
 * hide: FilterTabView.selectedView, listener, FilterTabEvent. It keeps the class's first-commit
 * name.
 */
package unnamed

import android.view.View
import com.lorviro.tv.widgets.FilterTabView

class FilterTabClickListener(val tabView: FilterTabView, val type: Int) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        when (type) {
            0 -> {
                tabView.selectedView = it!!
                // Only type 0 toggles the clicked view's selection; types 1 and above clear
                // selection flags instead.
                it.isSelected = !it.isSelected
                tabView.listener?.onTabSelected(FilterTabEvent.FILTER)
            }

            1 -> {
                tabView.binding.llFilterView.isSelected = false
                tabView.selectedView = it!!
                tabView.listener?.onTabSelected(FilterTabEvent.FILTER2)
            }

            else -> {
                tabView.binding.llFilterView.isSelected = false
                tabView.binding.llOtherFilterView.isSelected = false
                tabView.selectedView = it!!
                tabView.listener?.onTabSelected(FilterTabEvent.LAYOUT)
            }
        }
    }
}
