/*
 * Abstract base holder for media cards. It looks up the poster, text, icon and resolution views by
 * id once, at construction. bindResolutions fills a row of resolution badges according to the
 * display settings. The placeholder getters give medium-sized drawables that subclasses can
 * override, and each subclass must supply its own aspect ratio.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.ui.main.adapter.MoviesViewAdapter
import com.lorviro.tv.widgets.IconView
import com.lorviro.tv.widgets.NiceImageView

abstract class MovieViewHolder(
    val adapter: MoviesViewAdapter,
    itemView: View
) : BaseViewHolder(itemView) {

    /**
     * Each lookup yields null when the item layout lacks that id, so every use goes through a safe
     * call.
     */
    val poster: NiceImageView? = itemView.findViewById(R.id.media_poster)
    val title: TextView? = itemView.findViewById(R.id.tv_title)
    val subTitle: TextView? = itemView.findViewById(R.id.tv_sub_title)
    val score: TextView? = itemView.findViewById(R.id.tv_score)
    val watchIcon: IconView? = itemView.findViewById(R.id.ic_watch)
    val resolutionsLayout: LinearLayout? = itemView.findViewById(R.id.ll_resolutions)
    val bottomShadow: View? = itemView.findViewById(R.id.view_bottom_shadow)

    open fun bindResolutions(item: MediaItemList) {
        // When the resolution setting is off, the row is hidden and the item's data is not read.
        if (BitmapUtils.settings().display.resolution) {
            resolutionsLayout?.let { layout ->
                val resolutions = item.mediaStream?.resolutions?.toList()?.take(3)
                if (resolutions.isNullOrEmpty()) {
                    layout.gone()
                } else {
                    // Clears badges left from an earlier bind so that rebinding does not add them
                    // twice.
                    layout.removeAllViews()
                    layout.visible()
                    for (res in resolutions) {
                        // Resolutions without a badge resource are skipped. If all of them are
                        // skipped, the row stays visible but empty.
                        val badgeRes = MediaUtils.getResolutionBadgeRes(res)?.toInt() ?: continue
                        val imageView = ImageView(itemView.context).apply {
                            setImageResource(badgeRes)
                        }
                        val params = ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // The adapter's cornerRadius doubles as the gap between badges; toInt
                            // drops any fraction.
                            marginStart = MoviesViewAdapter.cornerRadius.toInt()
                        }
                        imageView.layoutParams = params
                        layout.addView(imageView)
                    }
                }
            }
        } else {
            resolutionsLayout?.gone()
        }
    }

    /**
     * The placeholder getters return medium drawables by default; subclasses override them for
     * other card sizes.
     */
    open fun getMoviePlaceholder(): Int {
        return R.drawable.placeholder_movies_medium
    }

    open fun getFolderPlaceholder(): Int {
        return R.drawable.placeholder_folder_medium
    }

    open fun getIptvPlaceholder(): Int {
        return R.drawable.placeholder_iptv_medium
    }

    open fun getPersonPlaceholder(): Int {
        return R.drawable.placeholder_person_medium
    }

    abstract fun getAspectRatio(): Double
}
