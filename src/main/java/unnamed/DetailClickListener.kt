/*
 * Handles clicks on a detail screen. In mode 0 it launches playback for the item's guid and does
 * nothing if the detail or guid is null. Any other mode opens the episode list. The episodes
 * travel through a static field rather than the Intent, and a missing title or play id becomes an
 * empty string.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.ui.movie_list.activity.EpisodeListActivity

class DetailClickListener1(
    private val tvDetailFragment: ResIds,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> tvDetailFragment.itemDetail?.guid?.let { guid ->
                PlayerLauncher.launch(tvDetailFragment.requireContext(), guid, null, null, null)
            }

            else -> {
                val context = tvDetailFragment.requireContext()
                val name = tvDetailFragment.itemDetail?.tvTitle ?: ""
                val playId = tvDetailFragment.itemDetail?.playItemGuid ?: ""
                EpisodeListActivity.episodes = tvDetailFragment.episodeList
                Intent(context, EpisodeListActivity::class.java).apply {
                    putExtra("name", name)
                    putExtra("playId", playId)
                    putExtra("isCard", tvDetailFragment.isCard)
                    // The cast selects the String overload, so the extra is stored as a null
                    // String.
                    putExtra("cardType", null as String?)
                }.also {
                    context.startActivity(it)
                }
            }
        }
    }
}

/** The TV detail fragment this listener serves: the season page (SeasonFragment, as EpisodeClickListener). */
private typealias ResIds = SeasonFragment

private val SeasonFragment.episodeList: ArrayList<EpisodeItemModel> get() = episodes

private val SeasonFragment.isCard: Boolean get() = cardViewType

/** The static episode hand-over of EpisodeListActivity (episodeList). */
private var EpisodeListActivity.Companion.episodes: Any
    get() = EpisodeListActivity.episodeList
    set(value) {
        EpisodeListActivity.episodeList = value
    }
