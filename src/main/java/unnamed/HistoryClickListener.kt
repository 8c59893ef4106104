/*
 * A tap on a search-history row copies the keyword at the bound position into the search
 * activity's keyboard view. Nothing happens if either listener is unset.
 */
package unnamed

import android.view.View
import com.lorviro.tv.modules.search.component.SearchHistoryView

class HistoryClickListener(
    val owner: HistoryAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val listener = owner.clickListener
        if (listener != null) {
            val keyword = owner.list[position]
            // The adapter listener's target must be a SearchHistoryView, or this cast throws.
            val historyView = listener.target as SearchHistoryView
            val callback = historyView.historyClickListener
            if (callback != null) {
                val activity = callback.activity
                activity.binding.keyboardView.searchKey = keyword
            }
        }
    }
}
