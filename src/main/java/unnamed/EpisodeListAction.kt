/*
 * Runs one of two actions for an EpisodeListFragment, chosen by index: 0 opens a sort dialog
 * preset from the current sort entity, and any other index starts EpisodeListActivity through the
 * fragment's launcher. The private sortColumn property routes the dialog's preset column into
 * sortField. IndexedListener builds the listener that turns the dialog's choice into a sort
 * entity, which the fragment then applies.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.tv.db.entity.SortEntity
import com.lorviro.tv.ui.movie_list.activity.EpisodeListActivity
import com.lorviro.tv.widgets.play.dialog.PlayerSortDialog

class EpisodeListAction(@JvmField val fragment: EpisodeListFragment, @JvmField val index : Int) : () -> Unit {
    override operator fun invoke() {
        when (index) {
            0 -> {
                // Nothing is shown unless both playback info and a current sort entity exist.
                if (PlayerManager.getInstance().playInfo != null) {
                    val entity: SortEntity? = EpisodeListFragment.currentSortEntity()
                    if (entity != null) {
                        val context: Context = fragment.requireContext()
                        val sortBy = entity.sortBy
                        val sortType = entity.sortType
                        val dialog = PlayerSortDialog(context, false, 2)
                        dialog.sortColumn = sortBy
                        dialog.sortType = sortType
                        // IndexedListener does not read the 14; only fragment is used.
                        dialog.listener = IndexedListener(14, fragment)
                        dialog.show()
                    }
                }
            }
            else -> {
                val playInfo: PlayInfoModel? = PlayerManager.getInstance().playInfo
                // playId stays empty when pendingData or its guid is null, and tvTitle is empty
                // when there is no play info, item or title.
                var playId = ""
                val tvTitle = playInfo?.item?.tvTitle ?: ""
                val episode = fragment.pendingData as EpisodeItemModel?
                if (episode != null) {
                    val guid = episode.guid
                    if (guid != null) {
                        playId = guid
                    }
                }
                // Only card mode sends "SMALL"; otherwise the cardType extra is null.
                val cardType = if (fragment.isCard) "SMALL" else null
                val context: Context = fragment.requireContext()
                val isCard = fragment.isCard
                val episodeList = fragment.episodeList
                // the episode list is handed over through a static field
                EpisodeListActivity.episodeList = episodeList
                val intent = Intent(context, EpisodeListActivity::class.java)
                intent.putExtra("name", tvTitle)
                intent.putExtra("playId", playId)
                intent.putExtra("isCard", isCard)
                intent.putExtra("cardType", cardType)
                intent.putExtra("isPlay", true)
                fragment.episodeLauncher.launch(intent)
            }
        }
    }
}

/** The dialog's preset column and order (PlayerSortDialog.sortField / sortOrder). */
private var PlayerSortDialog.sortColumn: String?
    get() = sortField
    set(value) {
        sortField = value
    }

/**
 * The sort dialog's listener (kind 14): the chosen column and order, on the current sort entity
 * (a new one without it), are applied by the fragment, as its own sort button's dialog does.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
private fun IndexedListener(kind: Int, fragment: EpisodeListFragment) = PlayerSortListener { byTime, order ->
    val base = EpisodeListFragment.currentSortEntity() ?: SortEntity()
    // byTime true stores "create_time" and false stores "sort_title"; copy keeps every other field
    // of base.
    fragment.applySort(base.copy(sortBy = if (byTime) "create_time" else "sort_title", sortType = order))
}
