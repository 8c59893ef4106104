/*
 * Prepares a media item for playback in one suspend call. It publishes the play info,
 * short-circuits live channels, fetches stream info and chooses between direct-link and regular
 * qualities. It then either hands off to PlayerViewModel.applyPlayQuality or builds and emits an
 * original-link play model. Steps share state through the view model's flows and controllers and
 * through AppUtils.getSecondaryScope(), which several steps both read and write, so their order
 * matters.
 */
package unnamed

import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.entity.play.PlayPlayModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.entity.play.StreamInfoModel
import com.lorviro.player.widget.enums.VideoErrorType
import com.lorviro.tv.bean.DLNAModel
import com.lorviro.tv.bean.PlayErrorModel
import com.lorviro.tv.db.entity.SortEntity
import com.lorviro.tv.modules.media.player.PlayerViewModel

class VideoMediaDataLoader(
    private val playInfo: PlayInfoModel,
    private val viewModel: PlayerViewModel,
    private val sourceId: String
) {
    /**
     * stateFlow is emitted before any early return, so observers get the play info even when
     * loading stops. Later flows such as resultFlow and playFlow may never be emitted.
     */
    suspend fun load() {
        AppLogger.log("setVideoMediaData", "subtitleGUID=${playInfo.subtitleGUID}")
        viewModel.stateFlow.emit(playInfo)

        // Live channels skip the stream lookup entirely and start playback with the raw play info.
        if (AppUtils.getSecondaryScope().isLiveChannel) {
            viewModel.startPlayback(playInfo, null, true)
            return
        }

        // originalQualities stays null unless a cast session is active and its first quality
        // matches. directLinkEnabled stays false when there is no mediaGUID.
        var originalQualities: PlayQualityModel? = null
        var streamInfo: StreamInfoModel? = null
        var directLinkEnabled = false
        val finalQualities = ArrayList<PlayQualityModel>()

        val mediaId = playInfo.mediaGUID
        if (mediaId != null) {
            val apiResponse = viewModel.fetchStreamInfo(sourceId, mediaId, false)

            // A no-permission error is sent to errorFlow with an empty message and stops loading.
            // Other error codes fall through with whatever data came back.
            if (apiResponse.errorCode == VideoErrorType.TRIM_ERROR_STRM_NO_PERMISSION.code) {
                viewModel.errorFlow.emit(PlayErrorModel(apiResponse.errorCode, ""))
                return
            }

            streamInfo = apiResponse.data
            val info = streamInfo

            if (info != null) {
                run {
                    // The controller is configured inside apply, so handleEvent is already set
                    // when the null check further down runs. Invalid stream info clears cloud
                    // state through updateCloudPlayState(null).
                    val state = PlaybackLinkController().apply {
                        handleEvent = ViewModelEventHandler(1, viewModel)
                        val savedAudioIndex = playInfo.directLinkAudioIndex
                        this.streamInfo = info

                        if (info.isValid()) {
                            updateCloudPlayState(info.cloudStorageInfo)
                            val audioList = info.directLinkAudioStreams

                            // Prefer the saved audio track, otherwise the default one, otherwise the first
                            val selectedIndex = when {
                                // Example: a saved index 2 with tracks [0,1,2] gives 2. A saved
                                // index 5 finds nothing and yields -1 without trying the default.
                                // A saved -1 or null picks the default track, else the first, else
                                // -1.
                                savedAudioIndex != null && savedAudioIndex != -1 -> {
                                    audioList?.find { it.index == savedAudioIndex }?.index
                                }
                                else -> {
                                    audioList?.find { it.isDefault }?.index
                                        ?: audioList?.firstOrNull()?.index
                                }
                            } ?: -1

                            val fetchTime = System.currentTimeMillis()
                            // Only the first direct-link quality is flagged as original, and every
                            // direct-link quality gets the same fetch timestamp.
                            info.directLinkQualities?.firstOrNull()?.isOriginalQuality = true
                            info.directLinkQualities?.forEach { it.directLinkFetchedAt = fetchTime }

                            if (handleEvent != null) {
                                // The chosen track index, which is -1 when none is found, is
                                // stored on the shared scope's play info, if there is one.
                                AppUtils.getSecondaryScope().playInfo?.directLinkAudioIndex = selectedIndex
                            }
                        } else {
                            updateCloudPlayState(null)
                        }
                    }
                    viewModel.cloudPlayState = state

                    val cloudPlayState = viewModel.cloudPlayState
                    // The shared scope's directLinkEnabled is set from the state just assigned and
                    // requires both valid stream info and cloud play enabled.
                    AppUtils.getSecondaryScope().directLinkEnabled =
                        cloudPlayState != null && cloudPlayState.streamInfo.isValid() && cloudPlayState.cloudPlayEnabled
                }
            }

            val povLogic = viewModel.povLogic
            // During an active cast session, the cast media decides cloud play:
            // setCloudPlayEnabled gets true only when its directLinkMode is 1.
            if (povLogic != null && povLogic.isActive()) {
                val castInfo = (viewModel.povLogic?.state?.value as DLNAModel?)?.media
                viewModel.setCloudPlayEnabled(castInfo != null && castInfo.directLinkMode == 1)
            }

            val state = viewModel.cloudPlayState
            // This is recomputed after the cast step, so the local flag can differ from the
            // scope's directLinkEnabled value set earlier.
            directLinkEnabled = state != null && state.streamInfo.isValid() && state.cloudPlayEnabled && streamInfo.isValid()

            // Direct-link mode uses directLinkQualities and otherwise uses qualities; a missing
            // list becomes empty.
            val qualities = (if (directLinkEnabled) streamInfo?.directLinkQualities else streamInfo?.qualities)
                ?: emptyList()
            finalQualities.addAll(qualities)

            val activeLogic = viewModel.povLogic
            if (activeLogic != null && activeLogic.isActive()) {
                // Only keep the first quality when it matches the cast media exactly
                var matchingQuality = qualities.firstOrNull()
                if (matchingQuality != null) {
                    val resolution = (viewModel.povLogic?.state?.value as DLNAModel?)?.media?.resolution
                    val bitrate = (viewModel.povLogic?.state?.value as DLNAModel?)?.media?.bitrate
                    // Example: cast media at 1080p and bitrate 8000 keeps a first quality with the
                    // same two values. Any mismatch, or a missing cast resolution or bitrate,
                    // drops it to null.
                    if (matchingQuality.resolution != resolution || matchingQuality.bitrate != bitrate
                        || bitrate == null || resolution == null
                    ) {
                        matchingQuality = null
                    }
                }
                originalQualities = matchingQuality
            }

            // currentQuality() is read from this same controller further down.
            viewModel.mBitrateController.applyQualities(qualities, directLinkEnabled)
        }

        // Episodes are loaded only once, when none are present and the item has a parent.
        if (AppUtils.getSecondaryScope().episodes.isEmpty() && AppUtils.getSecondaryScope().hasParent) {
            // The sort preference is looked up by parent GUID, with the flag true only for items
            // of type "Video". A null type or parent is passed to loadItem as an empty string.
            val sortHint: SortEntity = AppContainer.getSortRepository()
                .querySort(playInfo.parentGUID, playInfo.item?.type == "Video")
            viewModel.loadItem(playInfo.item?.type.orEmpty(), playInfo.parentGUID.orEmpty(), sortHint.sortType, sortHint.sortBy)
        }

        // This is read after any episode loading. In direct-link mode it is also pushed to the
        // shared scope before resultFlow receives the stream info.
        val currentQualityModel = viewModel.mBitrateController.currentQuality()
        streamInfo?.let {
            if (directLinkEnabled) {
                AppUtils.getSecondaryScope().setQuality(currentQualityModel)
            }
            viewModel.resultFlow.emit(it)
        }

        val quality = currentQualityModel.isOriginalQuality
        // Without cast state these default to an empty resolution, a bitrate of zero and
        // non-cloud.
        val currentRes = (viewModel.povLogic?.state?.value as DLNAModel?)?.media?.resolution ?: ""
        val currentBitrate = (viewModel.povLogic?.state?.value as DLNAModel?)?.media?.bitrate ?: 0L
        val isCloud = if ((viewModel.povLogic?.state?.value as DLNAModel?)?.media?.directLinkMode == 1) 1 else 0

        val povLogic = viewModel.povLogic
        // An active cast with no resolution, no bitrate and no direct-link mode falls back to
        // applyPlayQuality with code 26 and skips the original link.
        if (povLogic != null && povLogic.isActive() && currentBitrate == 0L && currentRes == "" && isCloud == 0) {
            PlayerViewModel.applyPlayQuality(viewModel, playInfo, null, null, 26)
            return
        }

        if (!directLinkEnabled) {
            // Without direct link, the original link is used only when the current quality is
            // original or a cast quality matched. Otherwise, or when HDR mapping is on,
            // applyPlayQuality runs with code 22.
            if (!quality && originalQualities == null) {
                PlayerViewModel.applyPlayQuality(viewModel, playInfo, null, null, 22)
                return
            }

            if (AppUtils.getSecondaryScope().isHdrMapping) {
                PlayerViewModel.applyPlayQuality(viewModel, playInfo, null, null, 22)
                return
            }
        }

        // This play model points at the original link for mediaGUID, using an empty string when it
        // is missing. Only the link and the final true argument are set.
        val originalPlayModel = PlayPlayModel(
            null, null, null, null, null, PlayPlayModel.buildOriginalLink(playInfo.mediaGUID ?: ""),
            null, null, null, null, null, null, true
        )

        AppUtils.getSecondaryScope().qualityFlag = false

        viewModel.playFlow.emit(originalPlayModel)

        // A matched cast quality takes precedence over the controller's current one. The model is
        // emitted, then linked, then stored as currentPlayModel.
        val targetQuality = originalQualities ?: currentQualityModel
        viewModel.mBitrateController.applyLink(originalPlayModel, targetQuality, null, directLinkEnabled)
        viewModel.observeVideoState()
        viewModel.currentPlayModel = originalPlayModel
    }
}
