/*
 * The episodes of the playing series arrived (kind 0: the episode list of a guid; kind 1: an item
 * list query). They become the player's episode list unless a newer request was made meanwhile.
 */
package unnamed

import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.modules.media.player.PlayerViewModel

class ItemSuccessCallback(
    private val viewModel: PlayerViewModel,
    private val requestId: Long,
    private val playerState: PlaybackState,
    private val guid: String,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(response: Any?): Any? {
        if (requestId != viewModel.requestSeq) return Unit
        val data = (response as? com.lorviro.base.network.BaseResponse<*>)?.data ?: response
        val list: List<*>? = when (data) {
            is List<*> -> data
            else -> runCatching { data?.javaClass?.getMethod("getList")?.invoke(data) as? List<*> }.getOrNull()
        }
        val episodes = list?.filterIsInstance<EpisodeItemModel>() ?: return Unit
        if (episodes.isNotEmpty()) {
            playerState.episodes.clear()
            playerState.episodes.addAll(episodes)
            // The player's episode panel (EpisodeListFragment) loads the playing queue on this event.
            PlayerEventBus.state().post(PlaybackStartEvent())
        }
        return Unit
    }
}
