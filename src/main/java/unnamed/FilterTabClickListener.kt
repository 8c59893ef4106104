/*
 * Handles a click on one filter tab view, with the type chosen at construction deciding which
 * selection states change and which filter type goes to the tab view's filterTypeListener.
 */
package unnamed

import android.view.View

import com.lorviro.tv.widgets.FilterTabView

class FilterTabClickListener(val tabView: FilterTabView, val type: Int) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        when (type) {
            0 -> {
                tabView.focusTargetView = it!!
                // Only type 0 toggles the clicked view's selection; types 1 and above clear
                // selection flags instead.
                it.isSelected = !it.isSelected
                tabView.filterTypeListener?.filterTypeChange(FilterChangeListener.TYPE_FILTER)
            }

            1 -> {
                tabView.binding.llFilterView.isSelected = false
                tabView.focusTargetView = it!!
                tabView.filterTypeListener?.filterTypeChange(FilterChangeListener.TYPE_OTHER_FILTER)
            }

            else -> {
                tabView.binding.llFilterView.isSelected = false
                tabView.binding.llOtherFilterView.isSelected = false
                tabView.focusTargetView = it!!
                tabView.filterTypeListener?.filterTypeChange(FilterChangeListener.TYPE_LAYOUT)
            }
        }
    }
}
