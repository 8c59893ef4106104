/*
 * Adapter for episode cards that marks the selected episode and styles the focused card. Binding
 * compares each item to selectedEpisode with equals. The matching card hides its progress bar,
 * shows and plays the Lottie animation, and tints its time and title with brand_default. Every
 * other card stops and hides the animation, shows progress, and uses text_desc. Focus changes
 * redraw the poster border.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.R
import com.lorviro.tv.ui.detail.view.EpisodeCardViewCore
import com.lorviro.tv.ui.detail.view.EpisodeLargeCardView
import com.lorviro.tv.ui.detail.view.EpisodeMiddleCardView
import com.lorviro.tv.ui.detail.view.EpisodeSmallCardView

/**
 * [cardType] LARGE (the season page) builds large cards, with the overview under the card; MIDDLE
 * (the episode list opened from a detail page) middle cards, whose click plays or opens the episode.
 */
class EpisodeAdapter(private val cardType: CardType) : BaseListAdapter2() {
    var selectedEpisode: EpisodeItemModel? = null
    var mediaType: String? = null
        set(value) {
            field = value
        }
    var isContextMenuDisplayed = false

    /**
     * Returns the first index whose item equals episode. It returns null when episode is null or
     * absent, so callers never receive -1.
     */
    fun indexOfEpisode(episode: EpisodeItemModel?): Int? {
        if (episode == null) return null

        val index = list.indexOfFirst {
            episode == it
        }

        return if (index != -1) index else null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items must be EpisodeItemModel and non-null, because item!! below throws on a null
        // entry.
        val item = getItem(position) as EpisodeItemModel?
        val large = holder.itemView as? EpisodeLargeCardView ?: holder.itemView as? EpisodeMiddleCardView
        if (large != null) {
            val settings = BitmapUtils.settings().display
            large.bind(item!!, BindOptions(settings.watched, settings.resolution))
            return
        }
        if (holder is EpisodeViewHolder) {
            val view = holder.itemView as EpisodeSmallCardView
            val binding = view.binding

            view.bindPoster(binding.ivPoster, item!!)
            view.bindTime(binding.tvTime, item)
            // The title gets the episode-style flag only when mediaType is exactly "Episode".
            view.bindTitle(binding.tvTitle, item, mediaType == "Episode")
            view.bindWatched(binding.tvWatch, item, true)
            if (selectedEpisode == item) {
                binding.pbEpisode.hideView()
                binding.lottieView.showView()
                binding.lottieView.playAnimation()
            } else {
                binding.lottieView.cancelAnimation()
                binding.lottieView.hideView()
                view.bindProgress(binding.pbEpisode, item)
            }

            val textColor = if (selectedEpisode == item) R.color.brand_default else R.color.text_desc
            binding.tvTime.setTextColor(view.getColor(textColor))
            binding.tvTitle.setTextColor(view.getColor(textColor))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Cards are built in code rather than inflated. Click and focus listeners are attached
        // once per holder here, not on every bind.
        if (cardType == CardType.LARGE) EpisodeLargeCardView(parent.context, null).run {
            return EpisodeViewHolder(this).also { setupItemClick(this, it); setupItemFocus(this, it) }
        }
        if (cardType == CardType.MIDDLE) EpisodeMiddleCardView(parent.context, null).run {
            return EpisodeViewHolder(this).also { setupItemClick(this, it); setupItemFocus(this, it) }
        }
        EpisodeSmallCardView(parent.context, null).run {
            return EpisodeViewHolder(this).also { viewHolder ->
                setupItemClick(this, viewHolder)
                setupItemFocus(this, viewHolder)
            }
        }
    }

    override fun onItemFocusChanged(
        itemView: View?,
        hasFocus: Boolean,
        vh: RecyclerView.ViewHolder?
    ) {
        if (hasFocus) {
            // Only gaining focus clears isContextMenuDisplayed; losing focus leaves it unchanged.
            isContextMenuDisplayed = false
        }

        (itemView as? EpisodeSmallCardView)?.apply {
            binding.ivPoster.apply {
                // A focused poster gets a text_title border 4dp wide, and an unfocused one gets a
                // transparent border 2dp wide.
                setBorderColor(getColor(if (hasFocus) R.color.text_title else android.R.color.transparent))
                setBorderWidth(if (hasFocus) 4.dp else 2.dp)
            }
        }
    }
}
