package unnamed

import com.lorviro.tv.bean.EpisodeGroup

/**
 * The group switch a group row runs 150 ms after focus settles on [position]: the group becomes
 * the selected one and its episodes are shown from the first. [type] 1 serves the player's
 * episode list ([owner] an EpisodeListFragment), 5 the season page ([owner] a SeasonFragment).
 */
class FocusDelayTask(
    private val owner: Any?,
    private val adapter: EpisodeGroupAdapter,
    private val position: Int,
    private val type: Int,
) : Runnable {
    override fun run() {
        // A position outside the list, or a group without items, changes nothing.
        val items = (adapter.getItemOrNull(position) as EpisodeGroup?)?.items ?: return
        adapter.selectPosition(position)
        when (type) {
            1 -> {
                val fragment = owner as EpisodeListFragment
                fragment.groupIndex = position
                fragment.showEpisodes(0, items)
            }
            else -> {
                val fragment = owner as SeasonFragment
                fragment.currentGroupIndex = position
                fragment.showEpisodes(0, items)
            }
        }
    }
}
