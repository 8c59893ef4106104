/*
 * Handles a click on one filter tab view, with the type chosen at construction deciding which
 * selection states change and which FilterTabEvent goes to the tab view's listener.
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
