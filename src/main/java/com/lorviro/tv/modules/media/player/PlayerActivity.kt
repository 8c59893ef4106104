/*
 * Runs a TV video player screen. It loads play info for a GUID taken from the intent and passes
 * the results to the view model, whose flows are collected in initData to drive the player view.
 * User choices of quality, audio, subtitle, line, episode, decoder and direct-link mode arrive on
 * PlayerEventBus and are dispatched in onPlayerEvent. Server-side playback switches them through
 * the view model; local playback selects tracks in the player. Each apply method mirrors the
 * choice into the shared PlaybackState and VideoDataController singletons and into the DLNA model
 * through dlnaLogic.sync, and onDestroy resets that shared state.
 */
package com.lorviro.tv.modules.media.player

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.params.ResetAudioReqParams
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.entity.play.StreamInfoModel
import com.lorviro.base.utils.GsonUtils
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.player.widget.controller.PlayerApplicationType
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.enums.VideoErrorType
import com.lorviro.tv.R
import com.lorviro.tv.app.MyApplication
import com.lorviro.tv.bean.MediaEntity
import com.lorviro.tv.databinding.ActivityPlayerBinding
import com.lorviro.tv.modules.media.helper.dlna.DlnaLogic
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import unnamed.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfig
import unnamed.AudioChangedEvent
import unnamed.AudioTracksReadyEvent
import unnamed.AutoPlayChangedEvent
import unnamed.BitrateController
import unnamed.DecoderChangedEvent
import unnamed.DecoderSettings
import unnamed.DirectLinkModeEvent
import unnamed.DynamicRange
import unnamed.DynamicRangeTracker
import unnamed.HttpRequest
import unnamed.LinesLoadedEvent
import unnamed.MessageEvent
import unnamed.PlayApi
import unnamed.PlayEpisodeEvent
import unnamed.PlayErrorEvent
import unnamed.PlaybackLoader
import unnamed.PlaybackMonitor
import unnamed.PlaybackState
import unnamed.PlayerCache
import unnamed.PlayerControlEvent
import unnamed.PlayerEvent
import unnamed.PlayerEventBus
import unnamed.PlayerEventListener
import unnamed.PlayerHost
import unnamed.PlayerUiEvent
import unnamed.PlayingEvent
import unnamed.QualityChangedEvent
import unnamed.ReloadPlayInfoEvent
import unnamed.SelectAudioEvent
import unnamed.SelectLineEvent
import unnamed.SelectQualityEvent
import unnamed.SelectSubtitleEvent
import unnamed.SpeedChangedEvent
import unnamed.SubtitleChangedEvent
import unnamed.SwitchEpisodeEvent
import unnamed.ToastUtil
import unnamed.castListener
import unnamed.castSession
import unnamed.gone
import unnamed.intentExtra
import unnamed.isFinishingOrDestroyed
import unnamed.isTrue
import unnamed.logDebug
import unnamed.repeatOnStarted
import unnamed.sendCastState

/**
 * Receives player bus events through onPlayerEvent and is registered on both the command and state
 * buses from initView until onDestroy.
 */
class PlayerActivity : BaseVMActivity<ActivityPlayerBinding, PlayerViewModel>(), PlayerEventListener, PlayerHost {
    /**
     * Assigned as the last step of initView, so any handler that reaches it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dlnaLogic: DlnaLogic
    /**
     * Read lazily from the launch intent and copied into guid and mediaEntity in initView; later
     * intents do not update them.
     */
    private val guidProperty: String? by intentExtra("GUID")
    private val mediaProperty: MediaEntity? by intentExtra("media")
    /**
     * An empty value makes observeData return without a request; PlayEpisodeEvent replaces it with
     * the new episode's guid.
     */
    var guid: String = ""
    var mediaEntity: MediaEntity? = null
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * exit toast.
     */
    var lastBackPressTime = 0L

    /**
     * The guid and entity are copied into locals so the callbacks report the guid this request was
     * made for, even if an episode switch changes the fields before the response arrives.
     */
    override fun observeData() {
        if (guid.isEmpty()) return
        PlaybackState.instance.channelType = mediaEntity?.type
        val playerViewModel = viewModel
        val playGuid = guid
        val entity = mediaEntity
        // Each absent stream GUID is sent as an empty string, as happens for every stream after
        // PlayEpisodeEvent installs a fresh MediaEntity.
        val mediaGuid = entity?.mediaGuid.orEmpty()
        val videoGuid = entity?.videoGuid.orEmpty()
        val audioGuid = entity?.audioGuid.orEmpty()
        val subtitleGuid = entity?.subtitleGuid.orEmpty()
        // The second lambda handles failure and the third handles success; both go to the view
        // model, which owns the loaded play info.
        HttpRequest.launch(
            { PlayApi.getPlayInfo(playGuid, mediaGuid, videoGuid, audioGuid, subtitleGuid) },
            { playerViewModel.onPlayInfoFailed(it) },
            { playerViewModel.onPlayInfoLoaded(entity, playGuid, it) },
            false
        )
    }

    /**
     * Server-side playback either reapplies the stream locally in direct-link mode or asks the API
     * for a new link at the current position. Local playback switches the player track and records
     * the stream directly. In both cases the isInit flag is cleared at the end, so only a later,
     * user-made choice triggers a track change or a request.
     */
    fun handleSelectAudio(model: AudioStream) {
        val playbackState = PlaybackState.instance

        // Server-side means not local play and either a transcoded stream (isOriginal false) or
        // cloud transcoding; local play always takes the else branch.
        if (!playbackState.isLocalPlay() &&
            (!binding.trimPlayerView.videoView.videoDataController.isOriginal || playbackState.isCloudTranscoding())
        ) {
            if (PlaybackState.instance.isDirectLink()) {
                applyAudioStream(model)
                // Stores the new audio index first, then hands the play model to the player again
                // from the saved position.
                if (!model.isInit) refreshPlayInfo()
            } else if (!model.isInit) {
                // Ask the server for a play link with the new audio track at the current position
                val playerViewModel = viewModel
                val playLink = playerViewModel.playPlayModel?.playLink
                // Without loaded play info nothing is requested, and the audio choice is dropped.
                if (playerViewModel.playInfoModel != null) {
                    val currentPosition = playerViewModel.mTrimVideo.seekController.currentPosition
                    // A stream without an index is sent as -1; a missing play link is sent as an
                    // empty string.
                    val audioIndex = model.index ?: -1
                    val params = ResetAudioReqParams("", audioIndex, currentPosition, playLink ?: "")
                    HttpRequest.launch(
                        { PlayApi.resetAudio(params) },
                        { playerViewModel.onResetAudioFailed(it) },
                        { playerViewModel.onAudioReset(model, audioIndex, it) },
                        false
                    )
                }
            }
        } else {
            // An initial selection only records the stream; the player track is switched only for
            // later choices that carry an index.
            if (!model.isInit) {
                val videoView = binding.trimPlayerView.videoView
                val index = model.index
                if (index != null) {
                    videoView.videoController.selectTrack(index, !model.isInit)
                }
            }
            val audioGuid = model.guid.orEmpty()
            val dlnaModel = dlnaLogic.dlnaModel.value
            // The DLNA model is updated and synced only while one exists.
            if (dlnaModel != null) {
                dlnaModel.media?.audioGuid = audioGuid
                dlnaLogic.sync()
            }
            binding.trimPlayerView.setAudio(model)
            val mediaGuid = mediaEntity?.mediaGuid
            val audioGUID = model.guid
            val audioIndex = model.index?.toInt() ?: -1

            // The shared video data receives the media, audio GUID and index, with -1 when the
            // stream has no index.
            VideoDataController.getInstance().apply {
                this.mediaGuid = mediaGuid
                this.audioGuid = audioGUID
                this.audioIndex = audioIndex
            }
            // Posted only on the local path; the direct-link path posts it through
            // applyAudioStream, and the reset-audio path leaves it to the view model callback.
            PlayerEventBus.state().post(AudioChangedEvent(model))
        }
        if (model.isInit) model.isInit = false
    }

    /**
     * Adaptive mode retargets the bitrate controller and applies the quality immediately.
     * Otherwise a decoder check is posted first, and the branch then depends on auto, cloud
     * transcoding and whether playback moves to, from or between original qualities. For example,
     * going from original to a 1080p transcode, with no cloud transcoding and no switch in
     * progress, saves the position and calls applyPlayQuality.
     */
    fun handleSelectQuality(model: PlayQualityModel) {
        val playbackState = PlaybackState.instance

        if (playbackState.isAdaptiveMode()) {
            val playerViewModel = viewModel
            val state = PlaybackState.instance
            val prevQuality = state.currentQuality
            // Leaving original quality for a transcode: an embedded subtitle is replaced in the
            // play info by the first external one, or by an empty GUID when none exists.
            if (prevQuality != null && prevQuality.isOriginalQuality && !model.isOriginalQuality) {
                // Leaving original quality: embedded subtitles are replaced by an external one
                val sub = state.currentSubtitle
                if (sub != null && !sub.isExternal()) {
                    val external = state.subtitleList.firstOrNull { it.isExternal() }
                    state.playInfo?.subtitleGUID = external?.guid ?: ""
                }
            }
            val bitrateController = playerViewModel.mBitrateController
            val qualityList = bitrateController.qualityList
            // An empty quality list skips retargeting, while a list that is still null does not.
            if (qualityList == null || qualityList.isNotEmpty()) {
                bitrateController.setTargetQuality(model, false)
            }
            applyQuality(model, needUpdatePlayInfo = true, seekToCurrent = true)
            return
        }

        // restart is false, so the DecoderChangedEvent handler only saves the position and updates
        // DynamicRangeTracker, without reloading.
        PlayerEventBus.command().post(DecoderChangedEvent(DecoderSettings.instance.isVideoDecoder(), false))

        // Read before any branch changes the selection, so it still describes the quality being
        // left.
        val prevQuality = PlaybackState.instance.currentQuality

        if (model.isAuto) {
            viewModel.changeQuality(model)
            // Auto passes null bitrate and resolution to DLNA.
            dlnaLogic.updateQuality(null, null, 1)
            return
        }

        if (!PlaybackState.instance.isCloudTranscoding()) {
            if (model.isOriginalQuality) {
                // Original to original switches in place without reloading the play info; original
                // from a transcode reloads it.
                if (prevQuality != null && prevQuality.isOriginalQuality) {
                    val directPlayOriginal = model.copy()
                    switchQuality(directPlayOriginal, false)
                    return
                }
                switchQuality(model, true)
                return
            }

            // While isQualitySwitching is set, this direct path is skipped and the choice falls
            // through to changeQuality.
            if (prevQuality != null && prevQuality.isOriginalQuality && !PlaybackState.instance.isQualitySwitching) {
                PlaybackState.instance.playInfo?.let { playInfo ->
                    playInfo.item?.watchedTs =
                        binding.trimPlayerView.videoView.seekController.currentPosition.toLong()
                    viewModel.applyPlayQuality(playInfo, model)
                }
                return
            }
            viewModel.changeQuality(model)
            return
        }

        // Under cloud transcoding every non-auto choice goes through changeQuality.
        viewModel.changeQuality(model)
    }

    /**
     * Server-side playback switches the subtitle through the view model when needed;
     * local playback selects the track in the player directly.
     */
    fun handleSelectSubtitle(model: SubtitleStream) {
        // Logs the whole subtitle model as JSON.
        logDebug("handleSelectSubtitle", "subtitle=" + GsonUtils.toJson(model))
        val playbackState = PlaybackState.instance
        // Same server-side test as for audio: not local, and either transcoded or cloud
        // transcoding.
        val serverSide = !playbackState.isLocalPlay() &&
            (!binding.trimPlayerView.videoView.videoDataController.isOriginal ||
                PlaybackState.instance.isCloudTranscoding())

        if (serverSide) {
            // An embedded subtitle without a usable extra file is drawn by the player's built-in
            // renderer, so the external renderer is closed and built-in is turned on unless the
            // choice is "close". Otherwise built-in is turned off and the external subtitle is
            // opened or closed.
            if (!model.isExternal() && !model.isExtraFileUseful(PlaybackState.instance.mediaFileInfo())) {
                binding.trimPlayerView.videoView.subtitleController.closeSubtitle()
                if (!model.close) {
                    binding.trimPlayerView.videoView.subtitleController.openOrCloseBuiltInSubtitle(true)
                } else {
                    binding.trimPlayerView.videoView.subtitleController.openOrCloseBuiltInSubtitle(false)
                }
            } else {
                binding.trimPlayerView.videoView.subtitleController.openOrCloseBuiltInSubtitle(false)
                if (!model.close) {
                    binding.trimPlayerView.videoView.subtitleController.openSubTitle()
                } else {
                    binding.trimPlayerView.videoView.subtitleController.closeSubtitle()
                }
            }

            // currentSubtitle is read here before applySubtitleStream replaces it, so
            // isPrevSubExternal still describes the old subtitle.
            if (!model.isInit) {
                val isNewSubExternal = model.isExternal() ||
                    model.isExtraFileUseful(PlaybackState.instance.mediaFileInfo())
                val isPrevSubExternal = PlaybackState.instance.currentSubtitle?.isExternal() == true ||
                    PlaybackState.instance.currentSubtitle
                        ?.isExtraFileUseful(PlaybackState.instance.mediaFileInfo()) == true
                // The view model switch is skipped only in adaptive mode or when both the old and
                // new subtitles are external-like. For example, going from an external subtitle to
                // an embedded one outside adaptive mode calls switchSubtitle, while going from
                // external to external only applies the stream locally.
                if (!PlaybackState.instance.isAdaptiveMode() && (!isNewSubExternal || !isPrevSubExternal)) {
                    viewModel.switchSubtitle(model)
                } else {
                    applySubtitleStream(model)
                }
            }
        } else {
            // Select the player track
            if (!model.close && !model.isInit) {
                val videoView = binding.trimPlayerView.videoView
                val index = model.index
                if (index != null) {
                    videoView.videoController.selectTrack(index, !model.isInit)
                }
            }
            dlnaLogic.updateSubtitle(model.guid.orEmpty(), model.trimId.orEmpty())
            val mediaGuid = mediaEntity?.mediaGuid
            val subtitleGUID = model.guid
            val subtitleIndex = model.index?.toInt() ?: -1
            val isExternal = model.isExternal()
            // The PGS flag is stored in the shared subtitle data as isPgs.
            val isLibass = model.isPgs()

            VideoDataController.getInstance().apply {
                this.mediaGuid = mediaGuid
                this.subtitleGuid = subtitleGUID
                this.subtitleIndex = subtitleIndex
                this.subtitle.isExternal = isExternal
                this.subtitle.isPgs = isLibass
            }
            applySubtitleStream(model)

            if (!model.close) {
                binding.trimPlayerView.videoView.subtitleController.openOrCloseBuiltInSubtitle(true)
            } else {
                binding.trimPlayerView.videoView.subtitleController.openOrCloseBuiltInSubtitle(false)
            }
            PlayerEventBus.state().post(SubtitleChangedEvent(model))
        }
        // Runs after both branches for non-initial choices; loadSubtitleFile itself returns early
        // for closed subtitles and for embedded ones without a usable extra file.
        if (!model.isInit) loadSubtitleFile(model)
        if (model.isInit) model.isInit = false
    }

    /**
     * A chosen external subtitle (or an embedded one with a usable extra file) is fetched from
     * the server (subtitle/dl) and handed to the player (ActionCallback 6).
     */
    private fun loadSubtitleFile(model: SubtitleStream) {
        // A closed subtitle is never downloaded, even if it is external.
        if (model.close || !(model.isExternal() || model.isExtraFileUseful(PlaybackState.instance.mediaFileInfo()))) return
        unnamed.SubtitleLoader.getInstance().load(model) { unnamed.ActionCallback(this, model, 6).invoke(it) }
    }

    /**
     * Delivered on the main thread, and only while registered with the global EventBus, which
     * happens between onResume and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        // Any tag other than "token_invalid" is ignored. For that tag the screen shows a toast,
        // ends the cast session, reports cast state 4 and finishes.
        if (event.tag == "token_invalid") {
            ToastUtil.showShort("App登录状态失效，投屏结束", false)
            castSession = null
            castListener = null
            sendCastState(MyApplication.instance, 4, false)
            finish()
        }
    }

    /**
     * The back key is always consumed. Two presses within 2000 ms end the cast and finish the
     * screen. For example, a press at t=10000 shows the toast, a press at 11500 (1500 ms later)
     * finishes, but a press at 12500 (2500 ms later) would show the toast again and restart the
     * window. Other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                ToastUtil.showShort(getString(R.string.press_again_to_exit_player), false)
                lastBackPressTime = System.currentTimeMillis()
            } else {
                castSession = null
                castListener = null
                sendCastState(MyApplication.instance, 4, false)
                finish()
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only DLNA handling sees a new intent; guid and mediaEntity are not re-read from it.
        dlnaLogic.handleIntent(intent)
    }

    /**
     * Dispatches only PlayerControlEvent and PlayerUiEvent subtypes; every other event, and any
     * control event not listed, is ignored.
     */
    override fun onPlayerEvent(event: PlayerEvent) {
        if (event is PlayerControlEvent) {
            when (event) {
                is SpeedChangedEvent -> {
                    val dlnaModel = dlnaLogic.dlnaModel.value
                    if (dlnaModel != null) {
                        // Speed is stored as a Double in the DLNA model and synced only while a
                        // DLNA model exists.
                        dlnaModel.media?.speed = event.speed.toDouble()
                        dlnaLogic.sync()
                    }
                }

                is ReloadPlayInfoEvent -> {
                    // No quality reloads the play info as it is. An original quality is first set
                    // through changeQuality and then reloaded. Any other quality saves the current
                    // position as watched and reapplies the play info at that quality.
                    val selectedModel = event.quality
                    if (selectedModel == null) {
                        observeData()
                    } else if (selectedModel.isOriginalQuality) {
                        viewModel.changeQuality(selectedModel)
                        observeData()
                    } else {
                        PlaybackState.instance.playInfo?.let { playInfo ->
                            playInfo.item?.watchedTs =
                                binding.trimPlayerView.videoView.seekController.currentPosition.toLong()
                            viewModel.applyPlayQuality(playInfo, selectedModel)
                        }
                    }
                }

                is SelectQualityEvent -> {
                    handleSelectQuality(event.quality)
                }

                is SelectLineEvent -> {
                    val trimPlayerView = binding.trimPlayerView
                    val line = event.line
                    val lineText = viewModel.getLineText(line)
                    // The line text and info panel are updated only while playing. When the error
                    // view is showing, it is hidden and the info panel is not shown.
                    if (trimPlayerView.playerStatus.isPlaying()) {
                        trimPlayerView.lineText = lineText
                        val isErrorShowing = trimPlayerView.isErrorShowing
                        trimPlayerView.showInfoPanel(!isErrorShowing)
                        if (isErrorShowing) {
                            trimPlayerView.viewBinding.playErrorView.gone()
                        }
                    }
                    val playerViewModel = viewModel
                    val playInfo = playerViewModel.playInfoModel
                    // The line switch runs in the view model's scope and only after play info has
                    // loaded.
                    if (playInfo != null) {
                        playerViewModel.viewModelScope.launch {
                            playerViewModel.switchLine(playInfo, line)
                        }
                    }
                }

                is SelectAudioEvent -> {
                    handleSelectAudio(event.audio)
                }

                is SelectSubtitleEvent -> {
                    handleSelectSubtitle(event.subtitle)
                }

                is PlayEpisodeEvent -> {
                    // Playback is paused and pending requests are cancelled before the new guid is
                    // set, so responses for the old episode do not land. The fresh MediaEntity
                    // makes observeData send empty stream GUIDs, and with a null episode guid
                    // observeData returns without a request.
                    binding.trimPlayerView.pausePlayer()
                    viewModel.cancelRequests()
                    binding.trimPlayerView.showLoading(true)
                    guid = event.episode.guid ?: ""
                    mediaEntity = MediaEntity()
                    PlaybackState.instance.channelType = mediaEntity?.type
                    observeData()
                    // Cleared so the next decoder check does not compare against the previous
                    // episode's decoder and range.
                    DynamicRangeTracker.lastDecoder = null
                    DynamicRangeTracker.lastRange = null
                }

                is PlayErrorEvent -> {
                    val error = event.error
                    // Only the two GPU error codes get an error view here, with a retry action
                    // that switches to the first original quality.
                    if (
                        error.code == VideoErrorType.TRIM_ERROR_GPU_BUSY.code ||
                        error.code == VideoErrorType.TRIM_ERROR_GPU_TRANSCODE_ERROR.code
                    ) {
                        binding.trimPlayerView.showError(error.msg, { selectOriginalQuality() })
                    }
                }

                is PlayingEvent -> {
                    // true is passed while playing; onDestroy passes false.
                    viewModel.updatePlayRecord(true)
                }

                is AutoPlayChangedEvent -> {
                    val dlnaModel = dlnaLogic.dlnaModel.value
                    if (dlnaModel != null) {
                        dlnaModel.media?.autoPlay = event.autoPlay
                        dlnaLogic.sync()
                    }
                }

                is DirectLinkModeEvent -> {
                    // The mode is carried as 1 for direct link and 0 for proxy: it drives the
                    // toast text and view model mode, and it is stored as the DLNA directLinkMode.
                    // The line info is cleared and the player reloaded.
                    val directLinkMode = if (event.directLink) 1 else 0
                    val status = if (directLinkMode != 0) {
                        R.string.play_mode_switched_to_cloud_direct
                    } else {
                        R.string.play_mode_switched_to_nas_proxy
                    }
                    ToastUtil.showResource(status)
                    viewModel.setDirectLinkMode(directLinkMode != 0)
                    binding.trimPlayerView.clearLineInfo()
                    binding.trimPlayerView.reloadPlayer()
                    val dlnaModel = dlnaLogic.dlnaModel.value
                    if (dlnaModel != null) {
                        dlnaModel.media?.directLinkMode = directLinkMode
                        dlnaLogic.sync()
                    }
                }

                is DecoderChangedEvent -> {
                    val videoDecoder = event.videoDecoder
                    val shouldPlayDirectly = event.restart
                    val playbackState = PlaybackState.instance
                    // The current position is saved as watched first, so either reload below
                    // resumes from it.
                    playbackState.playInfo?.item?.watchedTs =
                        binding.trimPlayerView.videoView.seekController.currentPosition.toLong()

                    val videoStream = playbackState.videoStream()
                    val currentQuality = playbackState.currentQuality
                    // Dolby5 needs DV profile 5 at original quality, and Dolby8 needs Dolby Vision
                    // at original quality; a transcoded stream falls through to HDR or SDR. For
                    // example, profile 5 at a transcoded quality gives HDR when isHdr() is true,
                    // otherwise SDR.
                    val logicalQuality = if ((videoStream?.dvProfile ?: 0) == 5 &&
                        currentQuality != null && currentQuality.isOriginalQuality
                    ) {
                        DynamicRange.Dolby5
                    } else if (playbackState.isDolbyVision() &&
                        playbackState.currentQuality?.isOriginalQuality == true
                    ) {
                        DynamicRange.Dolby8
                    } else if (playbackState.isHdr()) {
                        DynamicRange.HDR
                    } else {
                        DynamicRange.SDR
                    }

                    // The decoder choice comes from the event, else from the player, else from the
                    // saved settings.
                    val isVideoDecoder = videoDecoder
                        ?: playbackState.playerView?.videoController?.isVideoDecoder()
                        ?: DecoderSettings.instance.isVideoDecoder()
                    val isCloudTranscoding = playbackState.isCloudTranscoding()

                    // Nothing is reloaded unless the tracker reports a change and the event asks
                    // for a restart; handleSelectQuality posts restart false.
                    if (DynamicRangeTracker.update(logicalQuality, isVideoDecoder) && shouldPlayDirectly) {
                        run {
                            val quality = PlaybackState.instance.currentQuality
                            // At original or no quality, cloud transcoding reloads the play info,
                            // and Dolby Vision passes 1 when the last range is Dolby5 and 0
                            // otherwise. The return exits onPlayerEvent, because run is inline, so
                            // applyPlayQuality is only reached for transcoded qualities.
                            if (quality == null || quality.isOriginalQuality) {
                                if (isCloudTranscoding) {
                                    viewModel.cancelRequests()
                                    refreshPlayInfo()
                                } else if (playbackState.isDolbyVision()) {
                                    playbackState.playerView?.videoController?.setDolbyVision(
                                        if (DynamicRangeTracker.lastRange != DynamicRange.Dolby5) 0 else 1
                                    )
                                }
                                return
                            }
                        }
                        playbackState.playInfo?.let { playInfo ->
                            viewModel.applyPlayQuality(playInfo, isDecoder = isVideoDecoder)
                        }
                    }
                }

                is SwitchEpisodeEvent -> {
                    val playbackState = PlaybackState.instance
                    // Once canSwitchEpisode returns true, this assumes playInfo and its item type
                    // are non-null; the !! operators throw otherwise. A missing parent GUID is
                    // sent as an empty string.
                    if (playbackState.canSwitchEpisode()) {
                        val type = playbackState.playInfo!!.item?.type!!
                        val parentGuid = playbackState.playInfo!!.parentGUID ?: ""
                        viewModel.switchEpisode(type, parentGuid, event.season, event.episode)
                    }
                }

                else -> {}
            }
        } else if (event is PlayerUiEvent) {
            // Line info is cleared first, so it stays empty when no current line is set.
            if (event is LinesLoadedEvent) {
                binding.trimPlayerView.clearLineInfo()
                val line = PlaybackState.instance.currentLine
                if (line != null) {
                    val trimPlayerView = binding.trimPlayerView
                    trimPlayerView.lineText = viewModel.getLineText(line)
                    trimPlayerView.updateInfo(trimPlayerView.buildInfoText())
                }
            }
            // Skipped once the activity is finishing or destroyed. Otherwise the track list is
            // rebuilt and the current audio is shown again on it.
            if (event is AudioTracksReadyEvent && !isFinishingOrDestroyed()) {
                binding.trimPlayerView.refreshAudioTrack()
                PlaybackState.instance.currentAudio?.let(binding.trimPlayerView::setAudio)
            }
        }
    }

    /**
     * Ends the cast and then tears down in order: it notifies the detail screen, stops the view
     * model's work, destroys the video, leaves the player buses and resets the shared state.
     */
    override fun onDestroy() {
        castSession = null
        castListener = null
        sendCastState(MyApplication.instance, 4, false)
        super.onDestroy()

        val playerViewModel = viewModel
        // The detail refresh is posted on the global EventBus with the play info's guid, and only
        // when play info was loaded.
        playerViewModel.playInfoModel?.let { playInfo ->
            EventBus.getDefault().post(MessageEvent(playInfo.guid, "refresh_movie_detail"))
        }
        with(playerViewModel) {
            // Passes false, as opposed to true from PlayingEvent, then cancels requests and
            // releases the bitrate controller and timer.
            updatePlayRecord(false)
            cancelRequests()
            mBitrateController.release()
            timer?.cancel()
            timer = null
        }

        binding.trimPlayerView.videoView.onDestroyVideo()
        PlayerEventBus.command().unregister(this)
        PlayerEventBus.state().unregister(this)
        // PlaybackState, PlayerCache, DynamicRangeTracker and VideoDataController are shared
        // instances, so they are reset here. The next player then starts without this session's
        // quality, tracks, lines, episodes, view or the streams and quality its records carry.
        val playbackState = PlaybackState.instance
        // Deselects quality through selectQuality(null) rather than assigning the field directly.
        playbackState.selectQuality(null)
        playbackState.playModel = null
        playbackState.playInfo = null
        playbackState.episodes.clear()
        playbackState.qualityList.clear()
        playbackState.audioList.clear()
        playbackState.currentAudio = null
        playbackState.prepared = false
        playbackState.playerView = null
        playbackState.channelType = null
        playbackState.currentLine = null
        val playerCache = PlayerCache.instance
        playerCache.cachedTracks.clear()
        playerCache.cachedFiles.clear()
        DynamicRangeTracker.lastDecoder = null
        DynamicRangeTracker.lastRange = null
        VideoDataController.getInstance().apply {
            // Restored to original, non-transcoding defaults, with -1 for no audio or subtitle
            // index.
            isOriginal = true
            isAutoTranscoding = false
            resolution = null
            bitrate = null
            playLink = null
            fullPlayLink = null
            audioGuid = null
            subtitleGuid = null
            audioIndex = -1
            subtitleIndex = -1
        }
        // Any exception from cancelling toasts is ignored, so it cannot interrupt destruction.
        try {
            Toaster.cancel()
        } catch (_: Exception) {
        }
    }

    override fun onResume() {
        binding.trimPlayerView.resumePlayer()
        // Registration is checked first because the global EventBus rejects a subscriber that is
        // already registered; onStop removes it again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onResume()
    }

    /**
     * Pauses the player and leaves the global EventBus, so MessageEvent is not received while
     * stopped.
     */
    override fun onStop() {
        binding.trimPlayerView.pausePlayer()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    /**
     * Each view model flow feeds one target through repeatOnStarted. appliedQualityFlow applies
     * without reloading or seeking, while qualityFlow only updates the player and DLNA. An error
     * gets a play-next action only when a next episode exists, and a result is used only if it is
     * a StreamInfoModel with cloud storage info.
     */
    override fun initData() {
        repeatOnStarted { viewModel.mediaInfoFlow.collect { binding.trimPlayerView.setMediaInfo(it) } }
        repeatOnStarted { viewModel.playPlayFlow.collect { binding.trimPlayerView.setPlayInfo(it) } }
        repeatOnStarted {
            viewModel.resultFlow.collect { (it as? StreamInfoModel)?.cloudStorageInfo?.let(binding.trimPlayerView::setCloudInfo) }
        }
        repeatOnStarted { viewModel.qualityFlow.collect { applyQualityToPlayer(it) } }
        repeatOnStarted { viewModel.audioFlow.collect { applyAudioStream(it) } }
        repeatOnStarted { viewModel.subtitleFlow.collect { applySubtitleStream(it) } }
        repeatOnStarted { viewModel.appliedQualityFlow.collect { applyQuality(it, false, false) } }
        repeatOnStarted {
            viewModel.errorFlow.collect { binding.trimPlayerView.showError(it, createPlayNextAction()) }
        }
        repeatOnStarted { viewModel.loadingFlow.collect { binding.trimPlayerView.showLoading(it) } }
        repeatOnStarted { viewModel.lineTextFlow.collect { binding.trimPlayerView.lineText = it } }
        repeatOnStarted { viewModel.finishFlow.collect { finish() } }
    }

    /**
     * Wires the player view's listeners, builds the view model's bitrate controller, monitor and
     * loader, then registers on the buses and reads the intent. dlnaLogic is set last, so handlers
     * that use it rely on this method having run.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val trimPlayerView = binding.trimPlayerView
        trimPlayerView.activity = this
        val viewBinding = trimPlayerView.viewBinding
        viewBinding.trimVideo.initGestureController(this)
        viewBinding.trimVideo.seekController.setSeekBar(viewBinding.playerInfoView.getSeekBar())
        val videoStateController = viewBinding.trimVideo.videoStateController
        videoStateController.setStateListener(trimPlayerView)
        videoStateController.setOnSizeChangedListener(trimPlayerView)
        videoStateController.setOnBuffering(trimPlayerView::onBuffering)
        viewBinding.trimVideo.seekController.setOnSeekListener(trimPlayerView)
        // The shared video data marks this player as the TV player.
        VideoDataController.getInstance().playerApplicationType = PlayerApplicationType.TV_PLAYER

        // Bitrate controller and playback monitor of the view model
        val playerViewModel = viewModel
        val videoView = binding.trimPlayerView.videoView
        playerViewModel.mTrimVideo = videoView
        val bitrateController = BitrateController()
        bitrateController.trimVideo = videoView
        bitrateController.maxBufferSize = 26214400L
        bitrateController.appConfig = AppConfig.instance
        bitrateController.bufferSeconds = 15.0f
        bitrateController.videoBitrateController = videoView.videoBitrateController
        // A second state listener on the same controller forwards play state changes to the
        // bitrate controller.
        videoView.videoStateController.setStateListener { bitrateController.onPlayStateChanged(it) }
        // Switch failure, switch success and link reset from the bitrate controller are all
        // reported to the view model.
        bitrateController.onFail = { playerViewModel.onBitrateSwitchFailed(it) }
        bitrateController.onSuccess = { playerViewModel.onBitrateSwitched(it) }
        bitrateController.onResetPlayLink = { playerViewModel.onPlayLinkReset(it) }
        playerViewModel.mBitrateController = bitrateController
        val playbackMonitor = PlaybackMonitor()
        playbackMonitor.playbackState = PlaybackState.instance
        playbackMonitor.bitrateController = playerViewModel.mBitrateController
        // The view model is held weakly, so neither the monitor nor the loader keeps it reachable.
        playbackMonitor.viewModelRef = WeakReference(playerViewModel)
        // The view model's stream loader (updateCloudPlay stops its load when the play mode changes).
        playerViewModel.mMediaStreamController = PlaybackLoader().also { it.viewModelRef = WeakReference(playerViewModel) }
        playbackMonitor.listener = { playerViewModel.onPlaybackMonitorChanged(it) }
        playerViewModel.playbackMonitor = playbackMonitor

        // Shared with other code through PlaybackState and set back to null in onDestroy.
        PlaybackState.instance.playerView = binding.trimPlayerView.videoView
        PlayerEventBus.command().register(this)
        PlayerEventBus.state().register(this)
        // A missing guid becomes empty, so observeData will not request, and a missing media extra
        // becomes a new MediaEntity.
        guid = guidProperty ?: ""
        mediaEntity = mediaProperty ?: MediaEntity()
        PlaybackState.instance.channelType = mediaEntity?.type
        // The DLNA logic follows the activity lifecycle, finishes the screen when it stops, and
        // handles the launch intent before being stored in dlnaLogic.
        val logic = DlnaLogic(this, binding.trimPlayerView.videoView)
        viewModel.dlnaLogic = logic
        lifecycle.addObserver(logic)
        logic.onStopListener = { finish() }
        logic.handleIntent(intent)
        dlnaLogic = logic
    }

    /** Returns a play-next action when a next episode is available. */
    private fun createPlayNextAction(): (() -> Unit)? {
        // Returning null gives the error view no action.
        if (PlaybackState.instance.hasNextEpisode.isTrue()) {
            return { viewModel.playNext() }
        }
        return null
    }

    /**
     * Does nothing when the quality list holds no original quality; otherwise it switches to the
     * first one and reloads the play info.
     */
    private fun selectOriginalQuality() {
        PlaybackState.instance.qualityList.firstOrNull {
            it.isOriginalQuality
        }?.let { switchQuality(it, true) }
    }

    /** Switches to the given quality, reloading the play info when [needUpdatePlayInfo] is set. */
    fun switchQuality(playQualityModel: PlayQualityModel, needUpdatePlayInfo: Boolean) {
        val playerViewModel = viewModel
        // Clears the flag that handleSelectQuality checks before applying a transcode directly
        // from original.
        PlaybackState.instance.isQualitySwitching = false
        playerViewModel.mBitrateController.setTargetQuality(playQualityModel, false)
        // The reload takes the file itself or the transcoded stream as the video data says.
        VideoDataController.getInstance().isOriginal = playQualityModel.isOriginalQuality
        if (needUpdatePlayInfo) {
            viewModel.cancelRequests()
            refreshPlayInfo()
            // Back on the original from a transcode, play/play is asked at the original from here
            // on, so the play model and the video data (what the records carry) leave the
            // transcode's session and resolution.
            if (playQualityModel.isOriginalQuality) viewModel.changeQuality(playQualityModel)
        }
        // The player, DLNA and PlaybackState take the new quality whether or not the play info was
        // reloaded.
        applyQualityToPlayer(playQualityModel)
        // DLNA always gets index 1 here, unlike applyQuality, which sends the list position.
        dlnaLogic.updateQuality(playQualityModel.bitrate, playQualityModel.resolution, 1)
    }

    /**
     * Saves the current position as the watched position and hands the play info to the player again.
     */
    fun refreshPlayInfo() {
        val playbackState = PlaybackState.instance
        playbackState.playInfo?.item?.watchedTs =
            binding.trimPlayerView.videoView.seekController.currentPosition.toLong()
        // Nothing is handed to the player when there is no play model; the position is still
        // saved.
        playbackState.playModel?.let(binding.trimPlayerView::setPlayInfo)
    }

    /**
     * Apply quality: videoview update quality, dlna set current bitrate and resolution, playstate switch the quality
     */
    fun applyQualityToPlayer(playQualityModel: PlayQualityModel?) {
        // A null quality is ignored entirely.
        playQualityModel?.let { quality ->
            binding.trimPlayerView.apply {
                setQuality(quality)

                val isAuto = quality.isAuto
                if (isAuto) {
                    // Auto sends null bitrate and resolution to DLNA.
                    dlnaLogic.updateQuality(null, null, 1)
                } else {
                    dlnaLogic.updateQuality(quality.bitrate, quality.resolution, 1)
                }
            }

            val playbackState = PlaybackState.instance
            playbackState.selectQuality(quality)
        }
    }

    /**
     * Update audio stream: player view shows the audio, dlna and play info take the audio guid,
     * or the audio index in direct link mode
     */
    fun applyAudioStream(model: AudioStream?) {
        model?.let { stream ->
            val playbackState = PlaybackState.instance
            val isDirectLink = playbackState.isDirectLink()
            // Stored before the event is posted, so PlaybackState already holds the new stream
            // when AudioChangedEvent goes out.
            playbackState.currentAudio = stream

            PlayerEventBus.state().post(AudioChangedEvent(stream))
            binding.trimPlayerView.setAudio(stream)
            // Outside direct-link mode the audio is identified by GUID in DLNA, the play info and
            // the media entity; in direct-link mode only the index is stored, with -1 for DLNA
            // when the stream has none.
            if (!isDirectLink) {
                val audioGuid = stream.guid.orEmpty()
                val dlnaModel = dlnaLogic.dlnaModel.value
                if (dlnaModel != null) {
                    dlnaModel.media?.audioGuid = audioGuid
                    dlnaLogic.sync()
                }
                playbackState.playInfo?.audioGUID = stream.guid
                mediaEntity?.audioGuid = stream.guid
            } else {
                val audioIndex = stream.index ?: -1
                val dlnaModel = dlnaLogic.dlnaModel.value
                if (dlnaModel != null) {
                    dlnaModel.media?.directLinkAudioIndex = audioIndex
                    dlnaLogic.sync()
                }
                playbackState.playInfo?.directLinkAudioIndex = stream.index
            }
        }
    }

    /**
     * Apply subtitle: play info, dlna, media entity and video data take the subtitle, playstate update subtitle
     */
    fun applySubtitleStream(model: SubtitleStream?) {
        // A missing GUID reaches DLNA as an empty string, and a missing index is stored as -1 in
        // the shared video data.
        model?.let { stream ->
            PlaybackState.instance.playInfo?.subtitleGUID = stream.guid
            dlnaLogic.updateSubtitle(stream.guid.orEmpty(), stream.trimId.orEmpty())

            mediaEntity?.subtitleGuid = stream.guid
            mediaEntity?.closeSubtitle = stream.close

            val mediaGuid = mediaEntity?.mediaGuid
            val subtitleGUID = stream.guid
            val subtitleIndex = stream.index?.toInt() ?: -1
            val isExternal = stream.isExternal()
            val isLibass = stream.isPgs()

            VideoDataController.getInstance().apply {
                this.mediaGuid = mediaGuid
                this.subtitleGuid = subtitleGUID
                this.subtitleIndex = subtitleIndex
                this.subtitle.isExternal = isExternal
                this.subtitle.isPgs = isLibass
            }
        }

        // Runs even for a null model, so PlaybackState's subtitle selection can be cleared this
        // way.
        PlaybackState.instance.selectSubtitle(model)
    }

    /**
     * Apply quality to dlna, playstate, video data and player view
     */
    fun applyQuality(
        quality: PlayQualityModel?,
        needUpdatePlayInfo: Boolean,
        seekToCurrent: Boolean
    ) {
        // A null quality skips everything except the optional play info refresh at the end.
        quality?.let {
            val playbackState = PlaybackState.instance
            // Found by equality, so -1 is sent to DLNA when the quality is not in the list.
            val index = playbackState.qualityList.indexOf(quality)

            dlnaLogic.updateQuality(quality.bitrate, quality.resolution, index)

            playbackState.selectQuality(quality)

            val resolution = quality.resolution
            val bitrate = quality.bitrate
            val isOriginal = quality.isOriginalQuality

            VideoDataController.getInstance().apply {
                this.resolution = resolution
                this.bitrate = bitrate
                // An applied quality is never auto-transcoding; isOriginal follows the quality
                // itself.
                this.isAutoTranscoding = false
                this.isOriginal = isOriginal
            }

            PlayerEventBus.state().post(QualityChangedEvent(it))

            binding.trimPlayerView.setQuality(it)

            // The position step runs only for choices made in adaptive mode, not for qualities
            // coming from appliedQualityFlow.
            if (seekToCurrent) {
                playbackState.onQualityApplied()
            }

            // Reporting is skipped when the view model has no reporter.
            val playbackReporter = viewModel.playbackReporter
            playbackReporter?.reportQuality(it)
        }

        // The refresh comes after every other update, so the player reloads with the new quality
        // already recorded.
        if (needUpdatePlayInfo) {
            refreshPlayInfo()
        }
    }

    companion object
}
