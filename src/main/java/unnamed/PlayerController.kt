package unnamed

import android.view.View
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.bean.EpisodeGroup
import com.lorviro.tv.databinding.ActivityEpisodeListBinding
import com.lorviro.tv.ui.movie_list.activity.EpisodeListActivity

/**
 * The episode picker: the season (group) row on top and the episodes of the selected group
 * below, as cards or as a compact grid. Episodes given without groups are split into groups of
 * 50. A click on an episode is handled like the detail page does (play, open or return it).
 */
class PlayerController(
    val binding: ActivityEpisodeListBinding,
    val entry: EpisodeListEntry,
    initialSeasons: List<Any?>,
    val onItemSelected: (View, EpisodeItemModel) -> Unit,
) {
    val groups: List<EpisodeGroup> = toGroups(initialSeasons)
    val groupAdapter = EpisodeGroupAdapter()
    /** Small cards hand the pick back; middle cards (a detail page's list) play or open it. */
    private val episodeAdapter = if (entry.cardType == CardType.MIDDLE) EpisodeAdapter(CardType.MIDDLE) else EpisodeSmallAdapter()

    var groupIndex = 0
    var episodeIndex = 0

    /** Back was pressed in the episodes: the next Back leaves the screen. */
    var backToGroup = false

    /** Set by the idle timer after five idle minutes. */
    var expired = false

    private var lastClicked: View? = null

    init {
        episodeAdapter.onItemMultiClick = { v, position ->
            val item = episodeAdapter.getItem(position) as? EpisodeItemModel
            if (item != null) {
                lastClicked = v
                onItemSelected(v, item)
            }
        }
    }

    /** The group and episode positions of the episode with guid [playId] (0, 0 when absent). */
    fun prepareData(playId: String): Pair<Int, Int> {
        groups.forEachIndexed { g, group ->
            val e = group.items?.indexOfFirst { it.guid == playId } ?: -1
            if (e >= 0) return g to e
        }
        return 0 to 0
    }

    /** Shows the episodes of group [index]. */
    fun selectGroup(index: Int) {
        if (index !in groups.indices) return
        groupIndex = index
        groupAdapter.selectedPosition = index
        groupAdapter.notifyDataSetChanged()
        binding.rootView.setEpisodeGroupIndex(index)
        showEpisodeList(0, entry.isCard, false, true)
    }

    /**
     * Fills the episode grid with the current group; cards use 4 columns, the compact grid 8.
     * With [focus] the episode at [index] takes focus.
     */
    fun showEpisodeList(index: Int, isCard: Boolean, first: Boolean, focus: Boolean) {
        val items = groups.getOrNull(groupIndex)?.items.orEmpty()
        binding.rlEpisode.setSpanCount(if (isCard) 4 else 8)
        if (binding.rlEpisode.adapter !== episodeAdapter) binding.rlEpisode.adapter = episodeAdapter
        episodeAdapter.setData(items)
        val target = index.coerceIn(0, (items.size - 1).coerceAtLeast(0))
        binding.rlEpisode.scrollToPosition(target)
        binding.rootView.setEpisodeIndex(target)
        if (focus) binding.rlEpisode.post { binding.rlEpisode.layoutManager?.findViewByPosition(target)?.requestFocus() }
    }

    /** An episode was chosen: it becomes the current one and is played, opened or returned. */
    fun switchTo(item: EpisodeItemModel) {
        val index = groups.getOrNull(groupIndex)?.items?.indexOf(item) ?: -1
        if (index >= 0) episodeIndex = index
        val activity = binding.root.context as? EpisodeListActivity ?: return
        EpisodeSelectHandler(
            2, activity, EpisodeListActivity::class.java, "handleEpisodeClick",
            "handleEpisodeClick(Landroid/view/View;Lcom/lorviro/base/entity/detail/EpisodeItemModel;)V", 0
        ).invoke(lastClicked, item)
    }

    private fun toGroups(list: List<Any?>): List<EpisodeGroup> {
        val groups = list.filterIsInstance<EpisodeGroup>()
        if (groups.isNotEmpty()) return groups
        val episodes = list.filterIsInstance<EpisodeItemModel>()
        if (episodes.size <= 50) return listOf(EpisodeGroup("1-${episodes.size}", episodes.toMutableList()))
        return episodes.chunked(50).mapIndexed { i, chunk ->
            EpisodeGroup("${i * 50 + 1}-${i * 50 + chunk.size}", chunk.toMutableList())
        }
    }
}
