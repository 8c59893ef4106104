package unnamed
import com.lorviro.base.entity.detail.EpisodeItemModel
/** Play this episode from the episode list. */
data class PlayEpisodeEvent(val episode: EpisodeItemModel) : PlayerControlEvent
