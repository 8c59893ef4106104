/*
 * The first commit's versions of members of EpisodeButtonAdapter2 that the build does not hold as
 * they were (onFocusChange, onBindViewHolder), kept out of the build (see the README): the built
 * EpisodeButtonAdapter2 has its own onFocusChange, onBindViewHolder; they need names that exist
 * nowhere here, or that the tree's classes lack or hide: setFocusEffect. It keeps the class's
 * first-commit name.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.R

class EpisodeButtonAdapter2 : BaseListAdapter2() {
    override fun onFocusChange(
        v: View?,
        hasFocus: Boolean,
        holder: RecyclerView.ViewHolder
    ) {
        // Any item gaining focus clears the pending flag.
        if (hasFocus) {
            focusPending = false
        }
        v?.setFocusEffect(hasFocus)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EpisodeButtonHolder2) {
            with(holder) {
                val item = getItem(position) as EpisodeItemModel

                with(binding) {
                    tvEpisode.apply {
                        // Null and negative episode numbers both display as "?".
                        text = item
                            .episodeNumber
                            .let {
                                when {
                                    it == null -> "?"
                                    it < 0 -> "?"
                                    else -> it.toString()
                                }
                            }
                        // Matches by guid, so a different instance with the same guid is still
                        // highlighted.
                        setTextColor(
                            (if (selectedEpisode?.guid == item.guid) {
                                R.color.brand_default
                            } else {
                                R.color.text_prose
                            })
                                .resolveColor(),
                        )
                        show()
                    }

                    // Both branches are needed because holders are recycled and keep the previous
                    // item's state.
                    if (item.isWatched) {
                        icWatched
                            .show()
                    } else {
                        icWatched
                            .hide()
                    }
                }

            }
        }
    }
}
