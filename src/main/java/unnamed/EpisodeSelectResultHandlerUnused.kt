/*
 * The first commit's versions of members of EpisodeSelectResultHandler that the build does not
 * hold as they were (onResult, onItemClick), kept out of the build (see the README): the built
 * EpisodeSelectResultHandler has its own onResult, onItemClick; they need names that exist nowhere
 * here, or that the tree's classes lack or hide: items, RecyclerView.B0. It keeps the class's
 * first-commit name.
 */
package unnamed

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.databinding.FragmentEpisodeListBinding

class EpisodeSelectResultHandler(
    val owner: EpisodeListFragment
) : ResultCallback, ItemClickListener {
    override fun onResult(result: Any) {
        val activityResult = result as ActivityResult
        // Cancelled results or a missing selectEpisodeId extra are ignored.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val id = activityResult.data?.getStringExtra("selectEpisodeId")
            id?.run {
                val eGroup = owner.groupAdapter?.data ?: emptyList()
                if (eGroup.isNotEmpty()) {
                    // key is used as the group index and value as the index within that group.
                    EpisodeLocator.locate(this, eGroup).run {
                        val firstIndex = this.key
                        val secondIndex = this.value
                        val episodes = eGroup[firstIndex]?.items ?: emptyList()
                        // An out-of-range index posts nothing, but a group change below still
                        // happens.
                        val episode = episodes.getOrNull(secondIndex)
                        episode?.run {
                            owner.setCurrentEpisode(this)
                            EventBus2.getDefault().post(this)
                        }
                        // Within the same group only the current episode changes; the list is not
                        // rebuilt.
                        if (owner.groupIndex != firstIndex) {
                            // 切换分组
                            (owner.groupAdapter as EpisodeGroupAdapter?)?.selectedPosition =
                                firstIndex
                            (owner.binding as FragmentEpisodeListBinding).rlEpisodeGroup.B0(firstIndex)
                            val firstEpisodes = eGroup[firstIndex]?.items ?: emptyList()
                            owner.showEpisodes(secondIndex, firstEpisodes)
                            owner.groupIndex = firstIndex
                        }
                    }
                }
            }
        }
    }

    override fun onItemClick(itemView: View?, position: Int) {
        // Posts the same event as a result-driven selection.
        val episode = owner.buttonAdapter.getItem(position) as EpisodeItemModel
        owner.setCurrentEpisode(episode)
        EventBus2.getDefault().post(episode)
    }
}
