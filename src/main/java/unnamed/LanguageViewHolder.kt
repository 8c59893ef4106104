/*
 * Holds a subtitle-language row's binding; at creation the row is handed to the adapter's click
 * and focus setup.
 */
package unnamed

import android.view.View
import com.lorviro.tv.databinding.ItemSelectSubtitleLanguageBinding

class LanguageViewHolder(adapter: TrackSelectionAdapter, view: View) : BaseViewHolder(view) {
    val binding = ItemSelectSubtitleLanguageBinding.bind(view)

    init {
        adapter.setupItemClick(view, this)
        adapter.setupItemFocus(view, this)
    }
}
