/*
 * Binds episode items to number buttons in a RecyclerView list, showing each number, highlighting
 * the selected episode by guid and toggling a watched icon. Focus changes clear the focusPending
 * flag and pass the view to FocusStateHelper. The two lookup methods map an item, or the selected
 * episode, back to a list index.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.R

class EpisodeButtonAdapter2 : BaseListAdapter2() {
    var focusPending: Boolean = false
    var selectedEpisode: EpisodeItemModel? = null

    override fun onFocusChange(
        v: View?,
        hasFocus: Boolean,
        holder: RecyclerView.ViewHolder
    ) {
        if (hasFocus) {
            // Any item gaining focus clears the pending flag; losing focus leaves it unchanged.
            focusPending = false
        }
        v?.let { FocusStateHelper(0).applyFocus(it, hasFocus) }
    }

    /**
     * Returns null when item is null or is not in list by equality; otherwise returns its index.
     */
    fun positionOf(item: EpisodeItemModel?): Int? {
        return (item)
            ?.let {
                list
                    .indexOfFirst { e -> it == e }
                    .takeUnless { it == -1 }
            }
    }

    /**
     * Falls back to 0 when selectedEpisode is null or absent, because indexOf then gives -1.
     */
    fun selectedPosition(): Int {
        return list
            .indexOf(selectedEpisode)
            .coerceAtLeast(0)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EpisodeButtonHolder2) {
            with(holder) {
                val item = getItem(position) as EpisodeItemModel

                with(binding) {
                    tvEpisode.apply {
                        text = item
                            .episodeNumber
                            .let {
                                // A null or negative episode number is shown as "?"; 0 and above
                                // are printed as they are.
                                when {
                                    it == null -> "?"
                                    it < 0 -> "?"
                                    else -> it.toString()
                                }
                            }
                        setTextColor(
                            ColorResolver.getColor(if (selectedEpisode?.guid == item.guid) {
                                R.color.brand_default
                            } else {
                                R.color.text_prose
                            }),
                        )
                        show()
                    }

                    // Both branches are needed because recycled holders keep the icon state of
                    // their previous item.
                    if (item.isWatched == 1) {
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

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_episode_button,
                parent,
                false,
            )
            .let { view: View ->
                EpisodeButtonHolder2(this, view)
            }
    }
}
