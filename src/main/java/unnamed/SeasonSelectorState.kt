/*
 * Draws each season in the strip as a focusable label showing its title, a season-number text or
 * an unknown-season text.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ItemSeasonGroupBinding

/**
 * Presenter of the season strip: one label per season; the season with [guid] (the page's own
 * season) is shown selected.
 */
class SeasonSelectorState : Presenter() {
    /**
     * Read only at bind time, so rows that are already bound keep their mark until they are bound
     * again.
     */
    var guid: String = ""

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemSeasonGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.isFocusable = true
        return ViewHolder(binding.root)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val binding = ItemSeasonGroupBinding.bind(viewHolder.view)
        val season = item as? MediaItemList ?: return
        val context = viewHolder.view.context
        // A non-null title always wins. Otherwise a null or -1 number gives the unknown text, and
        // a number of 3 fills season_number with "3".
        binding.tvView.text = season.title ?: if (season.seasonNumber == null || season.seasonNumber == -1) {
            context.getString(R.string.unknown_season)
        } else {
            context.getString(R.string.season_number, season.seasonNumber.toString())
        }
        binding.tvView.isSelected = season.guid == guid
    }

    /**
     * Nothing needs releasing, since each bind sets the text and the mark afresh.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
