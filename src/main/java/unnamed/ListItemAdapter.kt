/*
 * Binds list rows in one of two modes fixed at construction: the layout-id constructor shows plain
 * strings in a keyboard-key layout, and the no-argument constructor builds a movie card per media
 * item. createHolder and bindHolder both branch on viewType, so the data must match the mode: a
 * String for mode 0 and a MediaItemList otherwise.
 */
package unnamed

import android.view.ViewGroup
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ItemKeyboardBinding
import com.lorviro.tv.widgets.MoviesView

class ListItemAdapter : BaseListAdapter {
    val viewType: Int

    constructor() : super() {
        viewType = 1
    }

    constructor(layoutId: Int) : super(layoutId) {
        viewType = 0
    }

    override fun createHolder(parent: ViewGroup): ItemViewHolder? {
        when (viewType) {
            // Mode 1 builds the card view in code, and other modes use the base adapter's holder
            // creation.
            1 -> return ItemViewHolder(MoviesView(parent.context, null))
            else -> return super.createHolder(parent)
        }
    }

    override fun bindHolder(holder: ItemViewHolder?, data: Any?) {
        when (viewType) {
            0 -> {
                val text = data as String
                ItemKeyboardBinding.bind(holder!!.itemView).tvKeyboard.text = text
            }
            else -> {
                val item = data as MediaItemList
                val view = holder!!.itemView as MoviesView
                val posterImage = item.posterImageUrl()
                // Picks a placeholder drawable by item type. For example, a "Person" item gets the
                // people placeholder, and unknown types get the video one.
                val defaultPoster = when (item.type) {
                    "LiveChannel" -> R.drawable.placeholder_iptv_medium
                    "Directory" -> R.mipmap.folder_placeholder
                    "Person" -> R.mipmap.people_placeholder
                    else -> R.mipmap.video_placeholder
                }
                val binding = view.binding
                view.showMoviesGroup()
                val isLive = item.type == "LiveChannel"
                // Live channels load their image without a placeholder or aspect change. Other
                // items first get a fixed aspect value of 2/3, then fade the poster in, with the
                // type placeholder passed for both drawable arguments.
                if (isLive) {
                    binding.mediaPoster.loadImageWhenSized(posterImage)
                } else {
                    binding.mediaPoster.applyScaleTypeForAspect(null, null, 0.6666666666666666)
                    binding.mediaPoster.loadImageFade(posterImage, defaultPoster, defaultPoster)
                }
                if (item.type == "Season" || item.type == "Episode")
                    view.setTitle(item.tvTitle.toString())
                else
                    view.setTitle(item.title.toString())
                // The view is tagged with the guid, or with the item's hash code when the guid is
                // null, and the same tag is given to the genre callback.
                val tag = item.guid ?: item.hashCode()
                view.setTag(tag)
                if (item.type != "LiveChannel") {
                    val subTitle = MediaUtils.describeItem(view.context, item)
                    view.setSubTitle(subTitle)
                } else {
                    view.setSubTitle("")
                    val genres = item.genres
                    val onGenres = UpdateGenresCallback(view, tag, 8)
                    // An empty genre list is delivered at once, a non-empty one goes through
                    // CommonHelper.loadGenres, and a null list leaves the genres untouched.
                    if (genres != null && genres.isEmpty()) {
                        onGenres.invoke(emptyList<String>())
                    } else if (genres != null) {
                        CommonHelper.loadGenres(UpdateGenresCallback(onGenres, genres, 2), 1)
                    }
                }
                val videoInfoPref = BitmapUtils.getInstance().settings
                // Score and resolution are each set or cleared on every bind, so a view never
                // keeps a value from an earlier item.
                if (videoInfoPref.score) {
                    val score = item.voteAverage
                    view.setVoteAverage(score ?: "")
                } else
                    view.setVoteAverage("")
                if (videoInfoPref.resolution) {
                    val resolutions = item.mediaStream?.resolutions
                    view.setResolutions(resolutions)
                } else
                    view.setResolutions(null)
            }
        }

    }

}
