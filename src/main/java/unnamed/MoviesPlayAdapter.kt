/*
 * Binds PlayListItemModel rows into a horizontal RecyclerView, choosing the title, the subtitle,
 * the progress bar, the watched mark and the poster loading from the item's type string. Live
 * channels, movies, episodes and seasons each get their own subtitle, and live channels skip
 * progress and aspect scaling. Selection state only toggles the poster border, and edge margins
 * come from the HorizontalEdgeMarginAdapter base.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.list.PlayListItemModel
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ItemMoviesPlayBinding

/**
 * 播放相关横向列表适配器。
 * 展示海报进度/观看状态、标题与季集信息。
 */
class MoviesPlayAdapter : HorizontalEdgeMarginAdapter() {

    /**
     * This is the target ratio passed with the poster's width and height to
     * applyScaleTypeForAspect, and it is used only for items that are not live channels.
     */
    private val posterAspectRatio: Double = 1.7767857142857142
    /**
     * These values are initialised lazily from dimension resource ids through
     * AppUtils.createLazyInit, and updateSelectedState truncates them with toInt().
     */
    private val focusStrokeWidth by AppUtils.createLazyInit { R.dimen.px_15 }
    private val focusCornerRadius by AppUtils.createLazyInit { R.dimen.px_16 }

    override fun updateSelectedState(itemView: View?, selected: Boolean, holder: RecyclerView.ViewHolder?) {
        // Holders of other types are ignored. The corner radius stays the same in both states, so
        // only the stroke width switches between focusStrokeWidth and 0.
        val playHolder = holder as? PlayViewHolder ?: return
        playHolder.binding.mediaPoster.setBorderAndRadius(
            if (selected) focusStrokeWidth.toInt() else 0,
            focusCornerRadius.toInt()
        )
    }

    /**
     * 绑定播放横向列表项数据。
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Margins are applied before the type check, so every holder gets them, not just
        // PlayViewHolder.
        applyEdgeMargins(holder, position)
        if (holder is PlayViewHolder) {
            holder.apply {
                val item = getItem(position) as PlayListItemModel
                binding.apply {
                    // Episodes show the parent show's tvTitle, other types show their own title,
                    // and a null title becomes empty text.
                    tvTitle.text = if (item.type == "Episode") {
                        item.tvTitle ?: ""
                    } else {
                        item.title ?: ""
                    }

                    val context = root.context
                    tvSubTitle.text = when (item.type) {
                        "LiveChannel" -> context.getString(R.string.iptv_live_label)
                        "Movie" -> context.getString(R.string.movie)
                        "Episode" -> buildString {
                            // A season of -1 or 0 gets its own string. For example, season 3 with
                            // episode 5 gives the which_season text, then " · ", then the
                            // which_episode text.
                            item.seasonNumber?.let { season ->
                                when (season) {
                                    -1 -> context.getString(R.string.unknown_season)
                                    0 -> context.getString(R.string.special_chapters)
                                    else -> context.getString(R.string.which_season, season.toString())
                                }.let(::append)
                            }
                            // The separator is added only if the season part wrote something, so a
                            // null season leaves the episode text alone.
                            item.episodeNumber?.let { episode ->
                                if (isNotBlank()) append(" · ")

                                when (episode.toInt()) {
                                    -1 -> context.getString(R.string.unknown_episode)
                                    else -> context.getString(R.string.which_episode, episode.toString())
                                }.let(::append)
                            }
                        }

                        "Season" -> item.episodeNumber?.let { count ->
                            context.getString(R.string.collect_together, count.toString())
                        } ?: ""
                        else -> ""
                    }

                    val isLiveChannel = item.type == "LiveChannel"
                    progressBar.visibility = if (isLiveChannel) View.GONE else View.VISIBLE
                    progressBar.progress = if (isLiveChannel) 0 else {
                        val total = item.duration ?: 0
                        val current = item.ts ?: 0
                        // The progress is ts as a truncated percentage of duration: for example,
                        // ts 1500 of duration 6000 gives 25. A duration of zero or less gives 0,
                        // which avoids a division by zero.
                        if (total > 0) {
                            ((current.toFloat() / total.toFloat()) * 100).toInt()
                        } else 0
                    }

                    // The mark shows only when watched is exactly 1 and the item is not a live
                    // channel.
                    ivWatch.visibility = if (isLiveChannel || item.watched != 1) View.GONE else View.VISIBLE

                    mediaPoster.apply {
                        // Live channels load through loadImageWhenSized with the IPTV placeholder,
                        // and no scale type is applied to them.
                        if (item.type == "LiveChannel") {
                            loadImageWhenSized(item.posterImageUrl(), R.drawable.placeholder_iptv_large, R.drawable.placeholder_iptv_large, 2)
                        } else {
                            loadImageWithOptions(
                                item.posterImageUrl(),
                                placeholderRes = R.drawable.placeholder_movies_large,
                                errorRes = R.drawable.placeholder_movies_large
                            )
                            applyScaleTypeForAspect(item.posterWidth, item.posterHeight, posterAspectRatio)
                        }
                    }
                }
            }
        }
    }

    /**
     * 创建播放横向列表项视图。
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_movies_play, parent, false)
        return PlayViewHolder(view)
    }

    inner class PlayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is made once per holder, so onBindViewHolder can reuse the view references
         * on every bind.
         */
        val binding: ItemMoviesPlayBinding = ItemMoviesPlayBinding.bind(itemView)
    }
}
