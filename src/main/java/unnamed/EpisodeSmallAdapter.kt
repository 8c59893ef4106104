/*
 * Adapter for small episode cards. onCreateViewHolder builds EpisodeSmallCardView holders and
 * wires them to the base class's click and focus handling. Binding fills in the poster, time,
 * title and watched state. The item equal to playingItem shows a playing animation instead of its
 * progress bar and has brand-coloured text. Focus changes thicken and colour the poster border.
 * Setting playingItem or sourceType does not refresh rows by itself; only rows bound afterwards
 * reflect the change.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.R
import com.lorviro.tv.ui.detail.view.EpisodeCardViewCore
import com.lorviro.tv.ui.detail.view.EpisodeSmallCardView

class EpisodeSmallAdapter : BaseListAdapter2() {

    /**
     * Within this class it is only ever reset to false, when a card gains focus.
     */
    var hasFocus = false

    /**
     * When it is "Episode", bindTitle is called with true.
     */
    var sourceType: String? = null
    var playingItem: EpisodeItemModel? = null

    override fun onFocusChanged(view: View, hasFocus: Boolean, holder: RecyclerView.ViewHolder?) {
        if (hasFocus) this.hasFocus = false
        (view as? EpisodeSmallCardView)?.let {
            // A focused card gets a 4dp border in the title colour; an unfocused one gets a 2dp
            // transparent border.
            val borderWidth = if (hasFocus) 4 else 2
            it.binding.ivPoster.setBorderColor(
                ResourceUtils.getColor(
                    if (hasFocus) R.color.text_title else android.R.color.transparent
                )
            )
            it.binding.ivPoster.setBorderWidth(borderWidth.dpToPixels())
        }
    }

    /**
     * Gives the index of the first item equal to the argument, or null when the argument is null
     * or not in the list.
     */
    fun indexOfItem(episodeItemModel: EpisodeItemModel?): Int? = episodeItemModel?.let {
        list.indexOfFirst { it -> episodeItemModel == it }.takeIf { it != -1 }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position) as EpisodeItemModel?
        (holder as? EpisodeViewHolder)?.let { viewHolder ->
            val view = viewHolder.itemView as EpisodeSmallCardView
            data!!.let {
                view.bindPoster(view.binding.ivPoster, data)
                view.bindTime(view.binding.tvTime, data)
                view.bindTitle(
                    view.binding.tvTitle, data, sourceType == "Episode"
                )
                view.bindWatched(view.binding.tvWatch, data, true)
                // The animation is cancelled before it is hidden so that a recycled card stops
                // playing, and the progress bar is bound only for cards that are not playing.
                if (playingItem == data) {
                    view.binding.pbEpisode.gone()
                    view.binding.lottieView.visible()
                    view.binding.lottieView.playAnimation()
                } else {
                    view.binding.lottieView.cancelAnimation()
                    view.binding.lottieView.gone()
                    view.bindProgress(view.binding.pbEpisode, data)
                }
                val colorInt = ResourceUtils.getColor(if (playingItem == data) R.color.brand_default else R.color.text_desc)
                view.binding.tvTime.setTextColor(colorInt)
                view.binding.tvTitle.setTextColor(colorInt)
            }
        }

    }

    /**
     * There is a single view type, so viewType is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val circleView = EpisodeSmallCardView(parent.context, null)
        val viewHolder = EpisodeViewHolder(circleView)
        setupItemClick(circleView, viewHolder)
        setupItemFocus(circleView, viewHolder)
        return viewHolder
    }

}
