/*
 * Names that the stream-info refresh of another R8 pass (PlaybackStreamLoader's loadStreamInfo)
 * calls, given to the tree's player classes: the shared play state (PlaybackState), the player's
 * state and command buses (PlayerEventBus), the stream-info request of PlayerViewModel and the
 * subtitle choice kept by VideoDataController; plus the small refresh holder it extends.
 */
package unnamed

import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.entity.play.StreamInfoModel
import com.lorviro.base.entity.play.StreamInfoWrapper
import com.lorviro.player.widget.controller.Subtitle
import com.lorviro.tv.modules.media.player.PlayerViewModel

typealias PlayerState = PlaybackState

typealias AudioSelectEvent = SelectAudioEvent

/** The quality list of the player's menu. */
fun interface QualitySelector {
    fun setQualities(qualities: List<PlayQualityModel>, directLink: Boolean)
}

/** Hands a refreshed stream info to [viewModel] (a PlayerViewModel). */
class StreamInfoListener(@JvmField val viewModel: Any?)

/**
 * One item's stream-info refresh: the play state it reads ([mState]), who gets the new info
 * ([streamInfoListener]) and the quality list it fills ([bitrateController]).
 */
class StreamRefreshTask(
    @JvmField var mState: Any? = PlaybackState.instance,
    @JvmField var streamInfoListener: Any? = null,
    @JvmField var bitrateController: Any? = null,
) {
    /** A request is under way. */
    @JvmField
    var isRefreshing: Boolean = false

    /** The new info has no qualities: the quality list is emptied. */
    fun handleMissingQualities() {
        (bitrateController as QualitySelector?)?.setQualities(emptyList(), (mState as PlaybackState).isDirectLinkPlay())
    }
}

/** Posted on the state bus once a refreshed stream info is published. */
object StreamInfoUpdatedEvent : PlayerEvent

/** The player's buses: state changes (main) and commands (player). */
object EventBus2 {
    @JvmStatic
    fun mainBus(): PlayerEventBus = PlayerEventBus.state()

    @JvmStatic
    fun playerBus(): PlayerEventBus = PlayerEventBus.command()
}

fun PlayerEventBus.dispatch(event: Any) = post(event)

/** The stream info of [guid]'s media [mediaGuid], as PlayerViewModel requests it. */
suspend fun PlayerViewModel.fetchStreamInfo(guid: String, mediaGuid: String, isYst: Boolean): StreamInfoWrapper =
    fetchMediaStreamInfo(guid, mediaGuid, isYst) as? StreamInfoWrapper ?: StreamInfoWrapper()

suspend fun PlayerViewModel.emitStreamInfo(model: StreamInfoModel) = emitStreamInfo(this, model)

fun PlaybackState.applySubtitle(subtitle: SubtitleStream) = setSubtitle(subtitle)

/** A subtitle stream's external flag is 1 for an external file. */
fun Subtitle.setExternal(external: Int?) {
    isExternal = external == 1
}

val SubtitleStream.isPgs: Boolean get() = isPgs()

fun Subtitle.setPgs(pgs: Boolean) {
    isPgs = pgs
}
