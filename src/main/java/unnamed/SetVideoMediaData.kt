/*
 * Prepares playback for a media item. It publishes the play info, fetches stream details, builds a
 * direct-link tracker when the stream qualifies and picks qualities. It then either starts
 * original-quality playback or hands off to playWithQuality. After each suspending step the call
 * compares requestTime with viewModel.generation and returns on a mismatch, so a superseded
 * request stops early. Shared state lives in AppState2.current(), VideoDataController and the view
 * model's flows and bitrateController.
 */
package unnamed

import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.entity.play.PlayPlayModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.entity.play.StreamInfoModel
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.enums.VideoErrorType
import com.lorviro.tv.bean.PlayErrorModel
import com.lorviro.tv.modules.media.player.PlayerViewModel

suspend fun setVideoMediaData(
    playInfo: PlayInfoModel,
    viewModel: PlayerViewModel,
    requestTime: Long,
    sourceId: String
) {
    NetworkHelper.debug("setVideoMediaData","subtitleGUID=${playInfo.subtitleGUID}")
    viewModel.stateFlow.emit(playInfo)
    // This check follows every suspending emit or fetch, and a changed generation means this
    // call's results are no longer applied.
    if (requestTime != viewModel.generation) return
    // In cloud mode playback starts from the play info alone, with no stream fetch, quality list
    // or cast handling.
    if (AppState2.current().isCloud()) {
        viewModel.playMediaFile(playInfo, null, true)
        return
    }
    val qualities = ArrayList<PlayQualityModel>()
    var fetchedInfo: StreamInfoModel? = null
    var useDirectLink = false
    var dlnaQuality: PlayQualityModel? = null
    val mediaGUID = playInfo.mediaGUID
    // Without a mediaGUID nothing is fetched, so qualities stays empty, useDirectLink stays false
    // and fetchedInfo stays null.
    if (mediaGUID != null) {
        val streamEnvelope = viewModel.fetchMediaStreamInfo(sourceId, mediaGUID, false)
        if (requestTime != viewModel.generation) return
        // A no-permission error is emitted with an empty message and ends the call before any
        // tracker or quality state changes.
        if (streamEnvelope.errorCode == VideoErrorType.TRIM_ERROR_STRM_NO_PERMISSION.code) {
            viewModel.errorFlow.emit(
                PlayErrorModel(
                    streamEnvelope.errorCode,
                    ""
                )
            )
            return
        }
        // A true result means handleLicenseError has dealt with the error, so this call stops.
        if (viewModel.handleLicenseError(streamEnvelope.errorCode, streamEnvelope.errorMessage)) return

        streamEnvelope.data?.let { info ->
            viewModel.switchGate.reset()
            viewModel.playbackTracker?.release()
            viewModel.playbackTracker = null
            AppState2.current().useDirectLink = false

            if (KeyUtils.isDirectLinkData(info)) {
                viewModel.playbackTracker = LinkManager().apply {
                    handler = viewModel::fetchMediaStreamInfo
                    val requestedAudioIndex = playInfo.directLinkAudioIndex
                    data = info
                    if (KeyUtils.isDirectLinkData(info)) {
                        setCloudStorage(info.cloudStorageInfo)
                        val streams = info.directLinkAudioStreams
                        // Resolve the direct-link audio track index, -1 when none applies.
                        val resolvedAudioIndex = if (!streams.isNullOrEmpty()) {
                            (if (requestedAudioIndex != null && requestedAudioIndex != -1) {
                                // For example, a request for 2 with streams indexed 1 and 2
                                // resolves to 2. A request for 5 finds no match and becomes -1,
                                // not the default track.
                                streams.firstOrNull { it.index == requestedAudioIndex }?.index
                            } else {
                                // With no usable request, the stream flagged isDefault_2 wins,
                                // otherwise the first stream's index.
                                streams.firstOrNull { it.isDefault_2 }?.index
                                    ?: ListUtils.first(streams)?.index
                            }) ?: -1
                        } else {
                            // With no stream list, a non-negative request is kept and anything
                            // else becomes -1.
                            requestedAudioIndex?.takeIf { it >= 0 } ?: -1
                        }
                        val fetchedAt = System.currentTimeMillis()
                        // The first direct-link quality is marked original, and every quality is
                        // stamped with the same fetch time.
                        info.directLinkQualities?.let { ListUtils.first(it) }?.isOriginalQuality = true
                        info.directLinkQualities?.forEach { it.directLinkFetchedAt = fetchedAt }
                        if (handler != null) {
                            AppState2.current().currentPlayInfo?.directLinkAudioIndex = resolvedAudioIndex
                        }
                    } else {
                        setCloudStorage(null)
                    }
                }
                // The global flag is true only when the new tracker holds direct-link data and is
                // enabled.
                AppState2.current().useDirectLink =
                    viewModel.playbackTracker?.let { tracker ->
                        KeyUtils.isDirectLinkData(tracker.data) && tracker.enabled
                    } == true
            }
            fetchedInfo = info
        }

        // While casting, cloud play is switched on when the renderer's media has directLinkMode 1.
        if (viewModel.dlnaLogic?.hasCastAction() == true) {
            val casting = viewModel.dlnaLogic?.castState?.rendererBinding
            viewModel.updateCloudPlay(casting?.media?.directLinkMode == 1)
        }
        // This needs both an enabled tracker with direct-link data and a fetchedInfo that is
        // itself direct-link data.
        useDirectLink =
            viewModel.playbackTracker?.let { tracker ->
                KeyUtils.isDirectLinkData(tracker.data) && tracker.enabled
            } == true && KeyUtils.isDirectLinkData(fetchedInfo)
        // Either the direct-link list or the regular list is used, never both, and a null list
        // becomes empty.
        val availableQualities = (if (useDirectLink)
            fetchedInfo?.directLinkQualities
        else
            fetchedInfo?.qualities).orEmpty()
        qualities.addAll(availableQualities)
        // dlnaQuality is the first available quality only when its resolution and bitrate equal
        // the renderer media's non-null values, and null otherwise.
        dlnaQuality =
            if (viewModel.dlnaLogic?.hasCastAction() == true) {
                val preferred = ListUtils.first(availableQualities)
                val casting = viewModel.dlnaLogic?.castState?.rendererBinding
                val mediaResolution = casting?.media?.resolution
                val mediaBitrate = casting?.media?.bitrate
                preferred?.takeIf {
                    it.resolution == mediaResolution &&
                            it.bitrate == mediaBitrate &&
                            mediaBitrate != null &&
                            mediaResolution != null
                }
            } else null
        viewModel.bitrateController.applyQualities(availableQualities, useDirectLink)
    }

    // Item details are loaded only when the play list is empty and a sort is pending, and
    // sortEntityFor is told whether the item type is Video.
    if (AppState2.current().playList.isEmpty() && AppState2.current().hasPendingSort()) {
        val sortEntity = ResultUtils.databaseHolder().sortEntityFor(
            playInfo.parentGUID,
            playInfo.item?.type == "Video"
        )
        viewModel.loadItemDetails(
            playInfo.item?.type ?: "",
            playInfo.parentGUID ?: "",
            sortEntity.sortType,
            sortEntity.sortBy
        )
    }

    // This is read after applyQualities has run with this call's list.
    var selectedQuality = viewModel.bitrateController.currentQuality()
    fetchedInfo?.let { info ->
        if (useDirectLink) AppState2.current().applyQuality(selectedQuality)
        viewModel.resultFlow.emit(info)
    }
    if (requestTime != viewModel.generation) return

    // hasQuality is true when the current quality is not the original one.
    val hasQuality = selectedQuality.isOriginalQuality.not()
    val resolution =
        viewModel.dlnaLogic?.castState?.rendererBinding?.media?.resolution.orEmpty()
    val bitrate = viewModel.dlnaLogic?.castState?.rendererBinding?.media?.bitrate ?: 0L
    val isIso = viewModel.dlnaLogic?.castState?.rendererBinding?.media?.directLinkMode == 1
    // For example, casting media with bitrate 0, empty resolution and directLinkMode 2 leaves the
    // choice to playWithQuality. A set bitrate, a set resolution or mode 1 skips this branch.
    val shouldRequestQuality =
        viewModel.dlnaLogic?.hasCastAction() == true && bitrate == 0L && resolution.isEmpty() && !isIso
    when {
        shouldRequestQuality -> {
            viewModel.playWithQuality(playInfo)
        }

        // Original playback runs for direct links, or when the quality is original or a cast
        // quality matched, provided transcoding is not blocked.
        useDirectLink || ((!hasQuality || dlnaQuality != null) && !AppState2.current().isTranscodeBlocked()) -> {
            val playModel = PlayPlayModel(
                transcodingLink = PlayPlayModel.buildOriginalLink(playInfo.mediaGUID.orEmpty()),
                isOriginal = true
            )
            AppState2.current().ready = false
            // A matched cast quality replaces the current one before its resolution, bitrate and
            // original flag are copied into VideoDataController with auto transcoding off.
            selectedQuality = dlnaQuality ?: selectedQuality
            val selectedResolution = selectedQuality.resolution
            val selectedBitrate = selectedQuality.bitrate
            val selectedOriginal = selectedQuality.isOriginalQuality
            VideoDataController.getInstance().apply {
                this.resolution = selectedResolution
                this.bitrate = selectedBitrate
                this.autoTranscoding = false
                this.original = selectedOriginal
            }
            viewModel.playFlow.emit(playModel)
            // playFlow has already received the original link, but only a still-current generation
            // goes on to apply the source, attach the listener and store playModel.
            if (requestTime != viewModel.generation) return
            viewModel.bitrateController.applyMediaSource(
                mediaInfo = playModel,
                qualityInfo = selectedQuality,
                directLink = useDirectLink,
            )
            viewModel.attachStateListener()
            viewModel.playModel = playModel
        }

        else -> {
            // Every other case, such as a transcoded quality or blocked transcoding, goes through
            // playWithQuality.
            viewModel.playWithQuality(playInfo)
        }
    }
}
