/*
 * Names that the direct-link refresh of another R8 pass (PlayLinkContinuation) calls, given to
 * PlayerViewModel's own stream-info request, switch snapshot check and listener attachment, and
 * the few small pieces that exist nowhere else: the quality choice, the header list, the link
 * install into a cache entry and the switch gate's hand-over.
 */
package unnamed

import android.net.Uri
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.entity.play.StreamInfoModel
import com.lorviro.player.widget.view.TrimVideo
import com.lorviro.tv.modules.media.player.PlayerViewModel
import tv.danmaku.ijk.media.player.IMediaPlayer

suspend fun PlayerViewModel.loadStreamInfo(mediaGuid: String): StreamInfoModel? =
    PlayerViewModel.loadStreamInfo(this, mediaGuid)

/** The refresh's snapshot still matches what plays now (PlayerViewModel.isSwitchStillValid). */
fun PlayerViewModel.isSameSession(
    generation: Long, linkManager: LinkManager, videoView: TrimVideo, playSession: Globals, playInfo: PlayInfoModel,
    previousStreamInfo: StreamInfoModel?, previousQuality: PlayQualityModel, requestedQuality: PlayQualityModel,
    audioTrack: Int?, mediaPlayer: IMediaPlayer, playGeneration: Int, uri: Uri, connectionKey: String?,
): Boolean = previousStreamInfo != null && PlayerViewModel.isSwitchStillValid(
    generation, this, linkManager, videoView, playSession, playInfo, previousStreamInfo, previousQuality,
    requestedQuality, audioTrack, mediaPlayer, playGeneration, uri, connectionKey,
)

val PlayerViewModel.currentGeneration: Long get() = generation

val PlayerViewModel.currentLinkManager: LinkManager? get() = playbackTracker

/** Listeners for [quality] go on the player (PlayerViewModel.applyQualityChange). */
fun PlayerViewModel.attachPlaybackListeners(quality: PlayQualityModel) = PlayerViewModel.applyQualityChange(this, quality)

/** The playback a link refresh held back starts again with the current item. */
fun PlayerViewModel.startPendingPlayback() {
    PlaybackState.instance.playInfo?.let { playWithQuality(it) }
}

/**
 * The refresh holding [resumeToken] ends: the gate opens. True the first time a refresh ends
 * with its session [changed], so that the pending playback is started once.
 */
fun SwitchGate.tryAdvance(resumeToken: Any, changed: Boolean): Boolean = synchronized(this) {
    if (token !== resumeToken) return false
    token = null
    isOpen = true
    if (!changed || triggered) return false
    triggered = true
    true
}

object PlayInfoViewModel {
    /** The quality of [qualities] with [requested]'s resolution and original flag and a url. */
    @JvmStatic
    fun selectQuality(requested: PlayQualityModel, qualities: List<PlayQualityModel>?): PlayQualityModel? =
        qualities?.firstOrNull {
            it.resolution == requested.resolution && it.isOriginalQuality == requested.isOriginalQuality &&
                !it.url.isNullOrBlank()
        }
}

object HeaderBuilder {
    /** [base] then [headers] (later keys win), with [userAgent] as User-Agent when given. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun from(
        base: Map<String, String>?, headers: Map<String, String>?, lowerCase: Boolean,
        extra: Map<String, String>?, userAgent: String?,
    ): List<Pair<String?, String?>> {
        val all = LinkedHashMap<String?, String?>()
        base?.let { all.putAll(it) }
        headers?.let { all.putAll(it) }
        extra?.let { all.putAll(it) }
        if (userAgent != null) all["User-Agent"] = userAgent
        return all.map { (key, value) -> Pair(if (lowerCase) key?.lowercase() else key, value) }
    }
}

enum class LinkStatus { ACCEPTED, UNCHANGED, REJECTED }

/** What installing a link into a cache entry gave: its status and the entry's revision after it. */
data class LinkPayload(val status: LinkStatus, val revision: Long)

/** Installs [url] and [headers] into the cache entry of [request]'s connection. */
@Suppress("FunctionName")
fun FnLinkResolver(request: FnCacheRequestSnapshot, url: String, headers: Map<String, String>): LinkPayload {
    val entry = CacheStore.get(request.connectionKey) ?: return LinkPayload(LinkStatus.REJECTED, -1L)
    val before = entry.revision
    val after = entry.installLink(url, headers) ?: return LinkPayload(LinkStatus.REJECTED, before)
    return LinkPayload(if (after.revision == before) LinkStatus.UNCHANGED else LinkStatus.ACCEPTED, after.revision)
}

/** Posted once a refreshed direct link is in place. */
object PlayerUpdatedEvent : PlayerEvent
