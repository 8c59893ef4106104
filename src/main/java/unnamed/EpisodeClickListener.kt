/*
 * Handles a details-page button by reading the fragment's current item when clicked, so it always
 * uses the item shown at that moment.
 */
package unnamed

import android.content.Intent
import android.view.View

import com.lorviro.tv.ui.movie_list.activity.EpisodeListActivity

/**
 * 详情页按钮点击监听：kind=0 按 guid 调用 [MediaUtils2.launchPlayerWithStreams]，其它 kind 打开 [EpisodeListActivity]。
 */
class EpisodeClickListener(
    val fragment: SeasonFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (kind) {
            0 -> {
                SeasonFragment.DEFAULT_INDEX
            val detail = fragment.itemDetail
            // With no item detail or no guid, the click does nothing.
            val guid = detail?.guid ?: return
            val context = fragment.requireContext()
            MediaUtils2.launchPlayerWithStreams(context, guid, null, null, null)
            }
            else -> {
                SeasonFragment.DEFAULT_INDEX
                EpisodeListActivity.episodeList
            val context = fragment.requireContext()
            val detailModel = fragment.itemDetail
            // A missing title or play id becomes an empty string, so both extras are always put.
            val title = detailModel?.tvTitle ?: ""
            val detailModel2 = fragment.itemDetail
            val playId = detailModel2?.playItemGuid ?: ""
            val cardViewType = fragment.cardViewType
            val list = fragment.episodes
            // The episode list goes through a static field rather than the intent extras and is
            // assigned before the activity starts.
            EpisodeListActivity.episodeList = list
            val intent = Intent(context, EpisodeListActivity::class.java).apply {
            putExtra("name", title)
            putExtra("playId", playId)
            putExtra("isCard", cardViewType)
            putExtra("cardType", null as String?)
            }
            context.startActivity(intent)
            }
        }
    }
}
