/*
 * Runs one of two player actions chosen by kind. Kind 0 opens a sort dialog seeded from the
 * current sort. Any other value opens the episode list screen for the playing title. Both read the
 * shared play info store and the fragment's episode state.
 */
package unnamed

import android.content.Intent
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.ui.movie_list.activity.EpisodeListActivity
import com.lorviro.tv.widgets.play.dialog.PlayerSortDialog

internal class PlayerActionTask(
    private val fragment: PlayerEpisodeFragment,
    private val kind: Int
) : NoArgCallback {

    override operator fun invoke(): Any {
        when (kind) {
            0 -> {
                // No dialog is shown when play info is absent, and let skips it too when
                // currentSort returns null.
                if (AppState2.playInfoStore().playInfo != null) {
                    PlayerEpisodeFragment.currentSort()?.let { sort ->
                        val dialog = PlayerSortDialog(fragment.requireContext(), false, 2)
                        dialog.sortBy = sort.sortBy
                        dialog.sortType = sort.sortType
                        dialog.listener = ListenerFactory(15, fragment)
                        dialog.show()
                    }
                }
            }
            else -> {
                val title = AppState2.playInfoStore().playInfo?.item?.tvTitle ?: ""
                val playId = (fragment.episodeItem as EpisodeItemModel?)?.guid ?: ""
                val cardType = if (fragment.isCard) "SMALL" else null
                val intent = Intent(fragment.requireContext(), EpisodeListActivity::class.java).apply {
                    putExtra("name", title)
                    putExtra("playId", playId)
                    putExtra("isCard", fragment.isCard)
                    putExtra("cardType", cardType)
                    putExtra("isPlay", true)
                }
                // The list is handed over through a shared static field, so it must be set before
                // launch for the new screen to read it.
                EpisodeListActivity.sharedEpisodeList = fragment.episodeList
                fragment.launcher.launch(intent)
            }
        }
        return Unit
    }
}
