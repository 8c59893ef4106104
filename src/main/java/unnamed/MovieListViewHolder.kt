/*
 * Binds one movie row. After the base binding, it decides whether the resolution row, the duration
 * and the bottom bar are shown, then loads the poster at a size chosen by item type. The order
 * matters: the margin and bottom-bar checks read visibility set by the steps before them.
 */
package unnamed

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import com.bumptech.glide.Glide
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.databinding.ItemListMoviesBinding
import com.lorviro.tv.ui.main.adapter.movies.MoviesListAdapter

class MovieListViewHolder(
    adapter: MoviesListAdapter,
    itemView: View
) : MediaItemViewHolder(adapter, itemView) {

    val binding: ItemListMoviesBinding = ItemListMoviesBinding.bind(itemView)

    override fun bindItem(item: MediaItemList) {
        super.bindItem(item)
        // An INVISIBLE resolution row is passed to hide before the margin and bottom-bar checks
        // read its visibility.
        if (binding.llResolutions.visibility == View.INVISIBLE) {
            ViewVisibility.hide(binding.llResolutions)
        }
        //时长
        if ("Directory" != item.type && item.duration != null && 0 != item.duration) {
            binding.tvTime.text = MediaUtils.formatDuration(item.duration!!)
            //tvTime如果显示，在无其他视图显示的情况下调整margin改为12dp
            val tvTimeLayoutParams = binding.tvTime.layoutParams as MarginLayoutParams
            // The top margin is 4 dp; the start margin is 12 dp when the resolution row is GONE,
            // and 0 otherwise.
            tvTimeLayoutParams.topMargin = 4.dpToPixels()
            tvTimeLayoutParams.marginStart =
                if (binding.llResolutions.visibility == View.GONE) 12.dpToPixels() else 0
            binding.tvTime.layoutParams = tvTimeLayoutParams
            ViewVisibility.show(binding.tvTime)
        } else {
            ViewVisibility.hide(binding.tvTime)
        }
        // The bottom bar is hidden only when both the resolution row and the duration are GONE.
        if (binding.llResolutions.visibility == View.GONE && binding.tvTime.visibility == View.GONE) {
            ViewVisibility.hide(binding.llBottom)
        } else {
            ViewVisibility.show(binding.llBottom)
        }
    }

    override fun loadPoster(item: MediaItemList) {
        // Clears any earlier load on the recycled view so a previous item's image does not arrive
        // late.
        Glide.with(binding.mediaPoster.context).clear(binding.mediaPoster)

        val itemHeight: Int = when (item.type) {
            //考虑剧集，影视的封面
            "Directory" -> PosterSizeConfig.instance.directoryHeight
            "LiveChannel" -> PosterSizeConfig.instance.liveChannelHeight
            else -> PosterSizeConfig.instance.defaultHeight
        }
        // "Directory" items build the URL from poster through AppGlobals; other items use
        // posterImageUrl().
        val url = if (item.type == "Directory") {
            AppGlobals.posterUrl(item.poster)
        } else {
            item.posterImageUrl()
        }

        // Live channels load through loadImageWhenSized without the computed height; other types
        // pass itemHeight as both width and height.
        if (item.type == "LiveChannel") {
            AppUtils2.loadImageWhenSized(
                binding.mediaPoster,
                url
            )
        } else {
            AppUtils2.loadImageFade(binding.mediaPoster, url, itemHeight, itemHeight)
        }
    }
}
