/*
 * Refreshes the direct play link for the current stream, then reports the result to a switch gate.
 * It loads fresh stream info and picks a quality. It adds the audio track and headers. The link is
 * then installed through the Fn cache request, updated in place through fnmov, or given to the
 * plain player with listeners. Each wait can let the session move on, so isSameSession is checked
 * again after it, and the code stops on any mismatch.
 */
package unnamed

import android.net.Uri
import com.lorviro.base.entity.play.CloudStorageType
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.entity.play.StreamInfoModel
import com.lorviro.player.widget.view.TrimVideo
import com.lorviro.tv.modules.media.player.PlayerViewModel
import kotlinx.coroutines.withContext
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * On success, previousQuality is overwritten in place with the chosen quality's url, expiry, fetch
 * time and m3u8 flag.
 */
internal suspend fun PlayerViewModel.playLinkContinuation(
    playInfo: PlayInfoModel,
    linkRequest: FnCacheRequestSnapshot?,
    useFnMov: Boolean,
    requestedQuality: PlayQualityModel,
    audioTrack: Int?,
    videoView: TrimVideo,
    mediaPlayer: IMediaPlayer,
    uri: Uri,
    sourceId: String,
    linkManager: LinkManager,
    previousStreamInfo: StreamInfoModel?,
    previousQuality: PlayQualityModel,
    generation: Long,
    playSession: Globals,
    resumeToken: Any,
    finishedSourceIndex: Int,
    playbackTag: String,
) {
    // This is set only as the last step of the try block. Any early return or thrown exception
    // leaves it false for the finally block.
    var applied = false
    try {
        val mediaGuid = playInfo.mediaGUID.orEmpty()
        val newStreamInfo = loadStreamInfo(mediaGuid)
        // This return and the ones below skip every update, but the finally block still runs.
        if (newStreamInfo == null) {
            return
        }

        if (!isSameSession(
                generation,
                linkManager,
                videoView,
                playSession,
                playInfo,
                previousStreamInfo,
                previousQuality,
                requestedQuality,
                audioTrack,
                mediaPlayer,
                finishedSourceIndex,
                uri,
                playbackTag,
            )
        ) {
            return
        }

        if (!KeyUtils.isDirectLinkValid(newStreamInfo)) {
            return
        }

        // Index 0 is always flagged original before matching. A request whose isOriginalQuality is
        // false therefore never matches index 0 in the exact match below.
        newStreamInfo.directLinkQualities?.firstOrNull()?.isOriginalQuality = true

        // Otherwise an entry must equal the request in resolution, original flag and bitrate and
        // have a non-blank url. For example, a request for 1080 at bitrate 8000 skips a 1080 entry
        // at 6000.
        val selectedQuality = if (linkRequest != null || useFnMov) {
            PlayInfoViewModel.selectQuality(requestedQuality, newStreamInfo.directLinkQualities)
        } else {
            val target = requestedQuality
            newStreamInfo.directLinkQualities?.firstOrNull {
                it.resolution == target.resolution &&
                    it.isOriginalQuality == target.isOriginalQuality &&
                    it.bitrate == target.bitrate &&
                    !it.url.isNullOrBlank()
            }
        }
        if (selectedQuality == null) {
            return
        }

        var resolvedUrl = selectedQuality.url ?: return

        val cloudType = CloudStorageType.CLOUD115.type
        // For 115 cloud storage with a non-original quality, the chosen track is added to the url.
        // For example, track 2 appends audio_track=2 as a query parameter.
        if (newStreamInfo.cloudStorageInfo?.cloudStorageType == cloudType &&
            !selectedQuality.isOriginalQuality &&
            audioTrack != null
        ) {
            resolvedUrl = Uri.parse(resolvedUrl)
                .buildUpon()
                .appendQueryParameter("audio_track", audioTrack.toString())
                .build()
                .toString()
        }

        val headers = KeyUtils.extractHeaders(newStreamInfo)
        // The key is matched case-insensitively, so user-agent also counts.
        val userAgent = headers?.entries
            ?.firstOrNull { (key, _) -> key.equals("User-Agent", ignoreCase = true) }
            ?.value
        // Pairs with a null key or value are dropped. When a key repeats, toMap keeps the last
        // value.
        val effectiveHeaders = HeaderBuilder.from(null, headers, false, null, userAgent)
            .mapNotNull { (key, value) ->
                val headerKey = key ?: return@mapNotNull null
                val headerValue = value ?: return@mapNotNull null
                Pair(headerKey, headerValue)
            }
            .toMap()

        if (linkRequest != null) {
            val payload = withContext(IoDispatcher) {
                FnLinkResolver(linkRequest, resolvedUrl, effectiveHeaders)
            }
            // Only the ACCEPTED and UNCHANGED statuses let the link proceed.
            if (
                !isSameSession(
                    generation,
                    linkManager,
                    videoView,
                    playSession,
                    playInfo,
                    previousStreamInfo,
                    previousQuality,
                    requestedQuality,
                    audioTrack,
                    mediaPlayer,
                    finishedSourceIndex,
                    uri,
                    playbackTag,
                ) ||
                payload.status !in setOf(LinkStatus.ACCEPTED, LinkStatus.UNCHANGED)
            ) {
                return
            }
            // A cached body whose revision differs from the payload's counts as missing. A body
            // from an earlier resolve is never installed.
            val body = StreamSessionRegistry.getCachedBody(linkRequest.connectionKey)
                ?.takeIf { it.revision == payload.revision }
            if (body == null || !videoView.ijkVideoView.rememberFnCacheRequest(body)) {
                return
            }
            videoView.videoDataController.setFullPlayLink(body.url)
        }

        val updatedInFnMov = if (linkRequest != null || !useFnMov || !isSameSession(
                generation,
                linkManager,
                videoView,
                playSession,
                playInfo,
                previousStreamInfo,
                previousQuality,
                requestedQuality,
                audioTrack,
                mediaPlayer,
                finishedSourceIndex,
                uri,
                playbackTag,
            )
        ) {
            false
        } else {
            val updated = videoView.ijkVideoView.updateFnMovRequest(
                mediaPlayer,
                uri,
                sourceId,
                resolvedUrl,
                effectiveHeaders,
            )
            if (updated) {
                // The stored full link gets an fnmov: prefix.
                videoView.videoDataController.setFullPlayLink("fnmov:$resolvedUrl")
            }
            updated
        }

        // The stream info is applied first. The chosen quality is then copied, announced and
        // saved.
        linkManager.applyStreamInfo(newStreamInfo, previousStreamInfo)
        previousQuality.url = selectedQuality.url
        previousQuality.expiredAt = selectedQuality.expiredAt
        previousQuality.directLinkFetchedAt = selectedQuality.directLinkFetchedAt
        previousQuality.isM3u8 = selectedQuality.isM3u8
        EventBus.playerEvents().post(PlayerUpdatedEvent)
        linkManager.saveDirectLink(previousQuality)
        // Listeners are attached only when neither the Fn cache request nor the fnmov update took
        // over the link.
        if (linkRequest == null && !updatedInFnMov) {
            attachPlaybackListeners(previousQuality)
        }
        applied = true
    } finally {
        // Report a change only when this attempt stopped early while its session is still the active one.
        val changed = !applied &&
            generation == currentGeneration &&
            currentLinkManager === linkManager &&
            mTrimVideo === videoView &&
            playSession.playInfo === playInfo &&
            playSession.isActive() &&
            !isSameSession(
                generation,
                linkManager,
                videoView,
                playSession,
                playInfo,
                previousStreamInfo,
                previousQuality,
                requestedQuality,
                audioTrack,
                mediaPlayer,
                finishedSourceIndex,
                uri,
                playbackTag,
            )
        // The token is passed on every exit. startPendingPlayback runs only when tryAdvance
        // returns true.
        if (switchGate.tryAdvance(resumeToken, changed)) {
            startPendingPlayback()
        }
    }
}
