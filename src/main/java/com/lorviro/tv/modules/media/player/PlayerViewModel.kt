/*
 * Drives playback for the player screen. It picks which media file and quality to play, fetches
 * stream info through callback-based network requests, reports watch progress, and hands results
 * to the UI through shared flows. State is kept in two places and written together: here
 * (playInfo, playModel, listeners, counters) and in the global PlaybackState.instance and
 * VideoDataController. Async work runs in viewModelScope through CoroutineLauncher or through
 * AppNetwork callbacks. The generation counter, requestSeq and switchGate let late callbacks and
 * switches tell that they are stale. A seamless switch goes tryStartSeamlessSwitch, then the
 * launched continuation, which can re-check with isSwitchStillValid, while applyQualityChange
 * swaps listeners before posting the quality event.
 */
package com.lorviro.tv.modules.media.player

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.config.StreamInfoParams
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.MediaFile
import com.lorviro.base.entity.detail.MediaStreamInfoModel
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.detail.VideoStream
import com.lorviro.base.entity.params.ItemReqParams
import com.lorviro.base.entity.params.PlayingRecordParams
import com.lorviro.base.entity.params.ResetSubtitleReqParams
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.entity.play.PlayPlayModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.entity.play.ResetMediaModel
import com.lorviro.base.entity.play.StreamInfoModel
import com.lorviro.base.entity.play.StreamInfoWrapper
import com.lorviro.base.network.BaseResponse
import com.lorviro.framework.base.BaseViewModel
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.enums.VideoErrorType
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.view.TrimVideo
import com.lorviro.tv.R
import com.lorviro.tv.bean.DLNAModel
import com.lorviro.tv.bean.PlayErrorModel
import com.lorviro.tv.modules.media.helper.dlna.DlnaLogic
import java.util.Timer
import java.util.UUID
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableSharedFlow
import tv.danmaku.ijk.media.player.IMediaPlayer
import unnamed.AppNetwork
import unnamed.BitrateController
import unnamed.EventHub
import unnamed.PlayEpisodeEvent
import unnamed.PlayLinkContinuation
import unnamed.PlaybackMonitor
import unnamed.PlaybackState
import com.lorviro.tv.bean.MediaEntity
import kotlinx.coroutines.launch
import java.util.TimerTask
import unnamed.AppState2
import unnamed.AttrResolver
import unnamed.CoroutineLauncher
import unnamed.DbUtil
import unnamed.DispatchFunction
import unnamed.EventBus
import unnamed.FailCallback
import unnamed.FetchFnIdCoroutine
import unnamed.FnIdRequest
import unnamed.Globals
import unnamed.ItemSuccessCallback
import unnamed.KeyUtils
import unnamed.LinkManager
import unnamed.NetworkHelper
import unnamed.ParamRequest
import unnamed.PlayRepository
import unnamed.PlayWithQualityCoroutine
import unnamed.PlaybackLoader
import unnamed.PlaybackSession
import unnamed.PlayerAudioSwitchCallback
import unnamed.emitPlayerFlow
import unnamed.PlayerInfoListener
import unnamed.PlayerPreparedListener
import unnamed.PlayerQualityEvent
import unnamed.PlayerStateListener
import unnamed.ResetMediaHandler
import unnamed.ResultHandler
import unnamed.ResultUtils
import unnamed.StateChangeListener
import unnamed.StreamSessionRegistry
import unnamed.SubtitleFailCallback
import unnamed.SuccessCallback
import unnamed.SwitchGate
import unnamed.ToastUtil

/**
 * 播放器 ViewModel
 *
 * - 流信息请求、画质/字幕切换
 * - 播放记录上报
 */
class PlayerViewModel : BaseViewModel() {

    /**
     * Read without an isInitialized check by almost every method, so it must be assigned before
     * they run; only tryStartSeamlessSwitch guards it.
     */
    lateinit var mTrimVideo: TrimVideo

    /**
     * Supplies the quality choice: switchBitrate picks auto or a fixed quality here, and
     * playWithQuality resets it and reads chooseQuality() from it.
     */
    lateinit var mBitrateController: BitrateController
    /**
     * When non-null and active, the resolution and bitrate of its current DLNA media are the
     * starting point in playWithQuality.
     */
    var dlnaLogic: DlnaLogic? = null

    /**
     * playMediaFile replaces this with a copy carrying the chosen mediaGUID; its guid and
     * mediaGUID feed watch records and syncOriginalPlayLink.
     */
    var playInfo: PlayInfoModel? = null
    /**
     * Set only by playMediaFile; while null, saveWatchRecord and syncOriginalPlayLink send nothing
     * and resetSubtitle takes its failure path.
     */
    var playModel: PlayPlayModel? = null
    /**
     * updateCloudPlay cancels its pending handler task, onCleared releases it, and
     * isSwitchStillValid compares it by identity against the snapshot.
     */
    var playbackTracker: LinkManager? = null
    /**
     * Cancelled without a guard in updateCloudPlay but behind isInitialized in onCleared, so only
     * onCleared is safe to call before assignment.
     */
    lateinit var mMediaStreamController: PlaybackLoader

    // ── 切换 generation 守卫（防 stale 异步回调）──────────────
    var generation: Long = 0L

    // 详情请求序号，丢弃过期回调
    var requestSeq: Long = 0L

    // ── 暂停状态下切换画质时挂载的监听器 ──
    var stateListener: PlayerStateListener? = null
    /**
     * Set together with stateListener and preparedListener only by applyQualityChange, and removed
     * together by detachPlaybackListeners.
     */
    var infoListener: PlayerInfoListener? = null
    var preparedListener: PlayerPreparedListener? = null
    /**
     * Session object shared by all three listeners built in applyQualityChange;
     * detachPlaybackListeners sets its active flag to false before dropping this reference.
     */
    var playbackState: PlaybackSession? = null

    // ── 事件流 ──
    val stateFlow = MutableSharedFlow<Any?>()
    /**
     * playMediaFile emits the new PlayPlayModel here once a playable path has been found.
     */
    val playFlow = MutableSharedFlow<PlayPlayModel>()
    /**
     * playMediaFile emits here when no live channel with a non-blank path can be found.
     */
    val errorFlow = MutableSharedFlow<PlayErrorModel>()
    val resultFlow = MutableSharedFlow<Any?>()
    val messageFlow = MutableSharedFlow<Any?>()
    val progressFlow = MutableSharedFlow<Any?>()
    val refreshFlow = MutableSharedFlow<Any?>()
    val statusFlow = MutableSharedFlow<Any?>()
    val eventFlow = MutableSharedFlow<Any?>()

    /**
     * Open flag plus token; tryStartSeamlessSwitch starts a switch only when the gate is open and
     * holds no token, and updateCloudPlay and onCleared reset it.
     */
    val switchGate = SwitchGate()

    /**
     * saveWatchRecord reports nothing while this is null.
     */
    var recordTimer: Timer? = null
    val timeoutMs: Long = 15000L


    // ── 媒体操作 ──────────────────────────────────────────

    /**
     * 更新云播放状态——先停掉旧的待执行任务与流请求，再保存新状态
     */
    fun updateCloudPlay(isCloudPlay: Boolean) {
        // The gate, the tracker's pending task and the stream loader are all stopped before the
        // new mode is stored, so nothing queued under the old setting keeps running against it.
        switchGate.reset()
        playbackTracker?.let { tracker ->
            tracker.pendingTask?.let { tracker.mainHandler.removeCallbacks(it) }
            // Cleared after removal, so a second call finds nothing to remove.
            tracker.pendingTask = null
        }
        mMediaStreamController.cancelLoad()
        playbackTracker?.let { tracker ->
            tracker.isCloudPlay = isCloudPlay
            // The mode is kept in three places: the tracker's per-guid map, preferences under
            // "trim_cloud_play_" plus the guid (put takes the value first and the key second), and
            // the global player state.
            tracker.cloudPlayStates.put(tracker.guid, tracker.isCloudPlay)
            DbUtil.preferences().putValue(tracker.isCloudPlay, "trim_cloud_play_" + tracker.guid)
        }
        // The global flag is written even when playbackTracker is null.
        PlaybackState.instance.isCloudPlay = isCloudPlay
    }

    /**
     * 移除播放器监听器——切换前清理旧监听，避免 state 错误回调
     */
    fun detachPlaybackListeners() {
        // The shared session is marked inactive first; each listener is then removed with its own
        // remover and nulled, so a repeated call does nothing.
        playbackState?.active = false
        playbackState = null
        stateListener?.let { mTrimVideo.videoStateController.removeStateListener(it) }
        stateListener = null
        infoListener?.let { mTrimVideo.videoStateController.removeOnInfoListenerList(it) }
        infoListener = null
        preparedListener?.let { mTrimVideo.videoStateController.removeOnPreparedListener(it) }
        preparedListener = null
    }

    /**
     * 重置媒体——需要更新 m3u8 时发出刷新，随后上报播放记录
     */
    fun onMediaReset(resetMediaModel: ResetMediaModel?) {
        // updateM3U8 is nullable, and null counts as false; the watch record below is saved either
        // way, even when resetMediaModel is null.
        if (resetMediaModel != null && resetMediaModel.updateM3U8 == true) {
            viewModelScope.launch { emitPlayerFlow(3) }
        }
        saveWatchRecord(false)
    }

    /**
     * 加载媒体项详情
     * - Episode：按 guid 查询
     * - 其他：按排序条件查询列表首项
     */
    fun loadItemDetails(
        type: String,
        guid: String,
        sortType: String,
        sortColumn: String,
    ) {
        // Pre-increment, so the first request gets id 1; a callback holding an older id then sees
        // it differ from requestSeq.
        val requestId = ++requestSeq
        // The player state is captured at request time and passed into the success callback.
        val playerState = PlaybackState.instance
        // Episodes are looked up directly by guid; any other type becomes a sorted list query
        // limited to one item. Both branches use the same callback classes with a different last
        // argument.
        if (type == "Episode") {
            val onFail = PlayerAudioSwitchCallback(this, 0)
            val onSuccess = ItemSuccessCallback(this, requestId, playerState, guid, 0)
            AppNetwork.launchRequestNoHook(FnIdRequest(guid, null, 3), onFail, onSuccess, false)
            return
        }
        // sortBy receives sortColumn and sortOrder receives sortType, so the parameter names cross
        // over.
        val params = ItemReqParams(
            parentGuid = guid,
            sortColumn = sortColumn,
            sortType = sortType,
            page = 1,
            pageSize = 1,
        )
        val onSuccess = ItemSuccessCallback(this, requestId, playerState, guid, 1)
        val onFail = PlayerAudioSwitchCallback(this, 1)
        AppNetwork.launchRequestNoHook(ParamRequest(params, null, 10), onFail, onSuccess, false)
    }

    /**
     * 直播线路名称：按线路在列表中的位置编号（从 1 开始）
     */
    fun getLineName(line: MediaFile): String {
        val liveChannels = playInfo?.liveChannels
        val index = (liveChannels ?: emptyList()).indexOfFirst { it.guid == line.guid }
        val position = if (index >= 0) index else 0
        // Example: channels [A, B, C] with line B gives index 1 and the suffix 2. The number is
        // appended directly to the resource string with no separator.
        return ResultUtils.getAppContext().getString(R.string.iptv_line) + (position + 1)
    }

    /**
     * 停止播放并释放资源
     */
    override fun onCleared() {
        // Bumping generation first makes any snapshot held by a pending loadStreamInfo or seamless
        // switch stale before the rest of teardown runs.
        generation++
        switchGate.reset()
        detachPlaybackListeners()
        recordTimer?.cancel()
        recordTimer = null
        // Guarded because the ViewModel can be cleared before the loader is ever assigned.
        if (::mMediaStreamController.isInitialized) {
            mMediaStreamController.cancelLoad()
        }
        super.onCleared()
        // Release playback tracker resources
        try { playbackTracker?.release() } catch (_: Exception) {}
    }

    // ── 画质切换 ──────────────────────────────────────────

    /**
     * 切换码率——auto 走自动，其他指定画质；画质信息不完整时提示失败并刷新
     */
    fun switchBitrate(playQualityModel: PlayQualityModel) {
        // isAuto wins even when a resolution and bitrate are also set. A fixed choice needs both
        // to be non-null; otherwise a toast is shown and a flow emission is launched.
        if (playQualityModel.isAuto) {
            mBitrateController.switchToAuto()
        } else if (playQualityModel.resolution != null && playQualityModel.bitrate != null) {
            mBitrateController.selectQuality(playQualityModel)
        } else {
            ToastUtil.showResource(R.string.failed_to_switch_resolution)
            viewModelScope.launch { emitPlayerFlow(1) }
        }
    }

    /**
     * 按画质播放：确定分辨率与码率后在 viewModelScope 中启动播放
     */
    fun playWithQuality(
        info: PlayInfoModel,
        selectedQuality: PlayQualityModel? = null,
        useChosenQuality: Boolean = false,
        notifyError: Boolean = false,
        isResetDirectPlay: Boolean? = null,
    ) {
        // An explicit selection resets the controller's own selection before chooseQuality, and
        // the chosen quality is pushed to global state first.
        if (selectedQuality != null) {
            mBitrateController.resetSelection()
        }
        val chosenQuality = mBitrateController.chooseQuality() ?: PlayQualityModel(isOriginalQuality = true)
        PlaybackState.instance.updateQuality(chosenQuality)
        // Seeds come from the DLNA media even when DLNA is inactive; in that case the final else
        // branches overwrite them.
        var resolution = (dlnaLogic?.modelState?.value as DLNAModel?)?.media?.resolution ?: ""
        var bitrate = (dlnaLogic?.modelState?.value as DLNAModel?)?.media?.bitrate ?: 0L

        val resolutionRef = Ref.ObjectRef<String>()
        // Resolution priority: the explicit selection, then DLNA (falling back to the global
        // quality when empty), then chosenQuality. Example: no selection, DLNA active with
        // resolution "" and global quality "1080p" gives "1080p".
        if (selectedQuality != null) {
            resolution = selectedQuality.resolution ?: ""
        } else if (dlnaLogic?.isActive() == true) {
            // DLNA 未带分辨率时沿用当前画质
            if (resolution.isEmpty()) {
                resolution = PlaybackState.instance.quality?.resolution ?: ""
            }
        } else {
            resolution = chosenQuality.resolution ?: ""
        }
        resolutionRef.element = resolution

        val bitrateRef = Ref.LongRef()
        // Same priority for bitrate, where 0 plays the role of the empty string above.
        if (selectedQuality != null) {
            bitrate = selectedQuality.bitrate ?: 0L
        } else if (dlnaLogic?.isActive() == true) {
            if (bitrate == 0L) {
                bitrate = PlaybackState.instance.quality?.bitrate ?: 0L
            }
        } else {
            bitrate = chosenQuality.bitrate ?: 0L
        }
        bitrateRef.element = bitrate

        // Demotion is taken from chosenQuality only when neither DLNA nor an explicit selection
        // decided the quality.
        val demotion = if (dlnaLogic?.isActive() == true || selectedQuality != null) false else chosenQuality.demotionQuality
        // Overrides both values after demotion has been computed, so demotion still follows the
        // rule above.
        if (useChosenQuality) {
            resolutionRef.element = chosenQuality.resolution ?: ""
            bitrateRef.element = chosenQuality.bitrate ?: 0L
        }
        // Left null unless a quality was selected; together with the other Ref holders it is
        // passed by reference into the coroutine.
        val resetRef = Ref.ObjectRef<Boolean>()
        if (selectedQuality != null) {
            resetRef.element = false
        }
        // Without a selection the defaults are isAdvanced false and progressive true.
        val isAdvanced = selectedQuality?.isAdvanced ?: false
        val progressive = selectedQuality?.progressive ?: true
        val quality = PlayQualityModel(
            bitrate = bitrateRef.element,
            resolution = resolutionRef.element,
            progressive = progressive,
            isAdvanced = isAdvanced,
            demotionQuality = demotion,
        )
        // Only an exact resolution-and-bitrate match in qualityList counts, and only its
        // progressive flag is copied over the default.
        val matched = PlaybackState.instance.qualityList.firstOrNull {
            it.resolution == resolutionRef.element && it.bitrate == bitrateRef.element
        }
        if (matched != null) {
            quality.progressive = matched.progressive
        }
        // Availability is read before launch, so the coroutine sees the stream info as it was at
        // call time.
        val isStreamAvailable = KeyUtils.isAvailable(PlaybackState.instance.streamInfo)
        CoroutineLauncher.launch(
            viewModelScope,
            null,
            PlayWithQualityCoroutine(
                info, resolutionRef, bitrateRef, isStreamAvailable, selectedQuality, this,
                notifyError, isResetDirectPlay, quality, resetRef, useChosenQuality, null
            ),
            3
        )
    }

    // ── 挂起操作 ───

    /**
     * 拉取流信息
     * - 版本 >= 0.8.52：直接请求 StreamInfo
     * - 否则：先按 mediaGUID 请求流列表，再按 mediaId 请求媒体流信息
     */
    suspend fun fetchMediaStreamInfo(
        mediaId: String,
        mediaGUID: String,
        isYst: Boolean
    ): Any? {
        // For server versions at or above the compared one, a single request is made; its type
        // argument is 1 when not isYst and 0 otherwise.
        if (ResultUtils.compareVersion(ResultUtils.versionInfo?.version, "0.8.52") >= 0) {
            return requestStreamInfo(mediaGUID, if (!isYst) 1 else 0)
        } else {
            // Otherwise two callback requests run one after another, each bridged by
            // suspendCoroutine, and each returns the license-error wrapper early when that code
            // comes back.
            val response1 = suspendCoroutine<BaseResponse<*>> { cont ->
                AppNetwork.launchRequestNoHook(
                    FnIdRequest(mediaGUID, null, 10),
                    FailCallback(cont, 11),
                    SuccessCallback(cont, 8),
                    false,
                )
            }
            val errorResp1 = checkLicenseError(response1)
            if (errorResp1 != null) return errorResp1

            // Unchecked cast; null data becomes an empty list.
            @Suppress("UNCHECKED_CAST")
            val streamInfoList = (response1.data as List<PlayQualityModel>?) ?: emptyList()

            val response2 = suspendCoroutine<BaseResponse<*>> { cont ->
                AppNetwork.launchRequestNoHook(
                    FnIdRequest(mediaId, null, 8),
                    FailCallback(cont, 10),
                    SuccessCallback(cont, 7),
                    false,
                )
            }
            val errorResp2 = checkLicenseError(response2)
            if (errorResp2 != null) return errorResp2

            // A null model still produces a wrapper, with null video, file, audio and subtitles
            // but with the stream list from the first request.
            val model = response2.data as MediaStreamInfoModel?
            var mediaFile: MediaFile? = null
            var audioStreamList: List<AudioStream>? = null
            var subtitleStreamList: List<SubtitleStream>? = null
            var videoStream: VideoStream? = null
            // Audio and subtitles come from the model's per-GUID helpers, and the video stream and
            // file are the first entries whose GUID matches mediaGUID.
            model?.let { m ->
                audioStreamList = m.audioData(mediaGUID)
                subtitleStreamList = m.subtitleData(mediaGUID)
                videoStream = m.videoStreams?.firstOrNull { it.mediaGUID == mediaGUID }
                mediaFile = m.files?.firstOrNull { it.guid == mediaGUID }
            }

            // Both branches return a StreamInfoWrapper.
            return StreamInfoWrapper(
                StreamInfoModel(
                    videoStream,
                    mediaFile,
                    audioStreamList,
                    subtitleStreamList?.toMutableList(),
                    streamInfoList
                )
            )
        }
    }

    // ── 播放 ───────────────────────────────────────────

    /**
     * 播放媒体——从 playInfo 的线路中找到对应 mediaGUID 的 MediaFile，构造 PlayPlayModel
     * @param mediaGUID 要播放的媒体 GUID（null 时用 playInfo.mediaGUID）
     * @param isViewServer 为 true 时发出刷新事件
     */
    suspend fun playMediaFile(
        playInfo: PlayInfoModel,
        mediaGUID: String?,
        isViewServer: Boolean
    ) {
        // findMediaFile falls back to mediaGUID from playInfo and then to the first channel with a
        // path.
        val media = findMediaFile(playInfo, mediaGUID)
        val mediaPath = media?.path
        // A null or blank path counts as unplayable and goes to errorFlow.
        if (media != null && mediaPath != null && !mediaPath.isBlank()) {
            val playModel = PlayPlayModel(
                mediaGUID = media.guid,
                playLink = mediaPath
            )
            // Global state is updated before playFlow emits, so collectors read the new media.
            PlaybackState.instance.isSwitching = false
            PlaybackState.instance.mediaFile = media
            // The passed-in info is copied rather than changed; this ViewModel and the global
            // state share the same new instance, which identity checks such as isCurrentPlay rely
            // on.
            val updatedInfo = playInfo.copy(mediaGUID = media.guid)
            this.playInfo = updatedInfo
            PlaybackState.instance.playInfo = updatedInfo
            // The refresh is sent before the play model is emitted.
            if (isViewServer) EventBus.viewEvents().refresh()
            val playLink = playModel.playLink
            val fullPlayLink = playModel.getPlayUrl(false)
            // The links are stored, then the per-stream guids are cleared so that only the media
            // guid identifies the new item.
            val linkController = VideoDataController.getInstance()
            linkController.playLink = playLink
            linkController.fullPlayLink = fullPlayLink
            val guidController = VideoDataController.getInstance()
            guidController.mediaGuid = media.guid
            guidController.videoGuid = null
            guidController.audioGuid = null
            guidController.subtitleGuid = null
            // The state listener is attached before the model is published.
            attachStateListener()
            this.playModel = playModel
            playFlow.emit(playModel)
        } else {
            // Sent with an empty message.
            errorFlow.emit(PlayErrorModel(68157459, ""))
        }
    }

    /**
     * 重置播放数据，当前播放链接不是原始链接时通知服务端
     */
    fun syncOriginalPlayLink() {
        // The video data is reset even when playModel is null.
        AttrResolver.resetVideoData(0, mTrimVideo, playInfo?.guid)
        val m = playModel ?: return
        // A null mediaGUID builds the link from ""; the server is contacted only when the current
        // link differs from the original one.
        val expectedOriginalLink = PlayPlayModel.buildOriginalLink(playInfo?.mediaGUID ?: "")
        if (m.playLink != expectedOriginalLink) {
            val currentPlayLink = m.playLink ?: ""
            AppNetwork.launchRequestNoHook(
                FnIdRequest(currentPlayLink, null, 9),
                ResultHandler(16),
                DispatchFunction(28),
                false
            )
        }
    }

    /**
     * 注册播放状态监听器
     */
    fun attachStateListener() {
        // Called by playMediaFile, and for each play/play answer, before the new play model is emitted.
        mTrimVideo.videoStateController.setStateListener(StateChangeListener(1, this))
    }

    /**
     * 上报播放进度到服务端
     */
    fun saveWatchRecord(forceReport: Boolean) {
        val currentPosition = mTrimVideo.seekController.currentPosition
        saveWatchRecord(forceReport, currentPosition)
    }

    /** Reports currentPosition (s): the end of a play passes where it ended, the engine is reset to 0 by then. */
    fun saveWatchRecord(forceReport: Boolean, currentPosition: Int) {
        // Requires both recordTimer and playModel to be non-null.
        recordTimer?.let { _ ->
            playModel?.let { model ->
                val videoDataController = mTrimVideo.videoDataController
                val directPlay = PlaybackState.instance.isDirectPlay()
                val recordPlayUrl = model.getRecordPlayLink(videoDataController.isOriginal, directPlay)

                NetworkHelper.logDebug("TirmPlay", "recordItem--->currentPosition:$currentPosition")
                // && binds tighter, so this reads forceReport || (pos != 0 && pos > 0) ||
                // forceRecord(). Position 12000 reports; position 0 reports only when forced.
                if (forceReport || currentPosition != 0 && currentPosition > 0 || PlaybackState.instance.forceRecord()) {
                    val guid = playInfo?.guid
                    val mediaGUID = playInfo?.mediaGUID
                    val videoGuid = videoDataController.videoGuid
                    val audioGuid = videoDataController.audioGuid
                    val subtitleGuid = videoDataController.subtitleGuid
                    // A null or empty subtitle guid is reported as "_no_display_".
                    val effectiveSubtitleGuid = if (subtitleGuid.isNullOrEmpty()) {
                        "_no_display_"
                    } else {
                        videoDataController.subtitleGuid
                    }
                    // A negative direct-link audio index is sent as null.
                    val directAudioIdx = PlaybackState.instance.playInfo?.directLinkAudioIndex?.takeIf { it >= 0 }
                    val resolution = videoDataController.resolution
                    val bitrate = videoDataController.bitrate

                    val params = PlayingRecordParams(
                        "",
                        guid,
                        currentPosition,
                        mediaGUID,
                        videoGuid,
                        audioGuid,
                        effectiveSubtitleGuid,
                        resolution,
                        bitrate,
                        recordPlayUrl
                    )
                    AppNetwork.launchRequestNoHook(
                        ParamRequest(params, null, 1),
                        ResultHandler(17),
                        DispatchFunction(29),
                        false
                    )
                    // Video data is reset right after the report is queued.
                    AttrResolver.resetVideoData(0, mTrimVideo, playInfo?.guid)
                }
            }
        }
    }

    /**
     * 无有效许可证错误时在 viewModelScope 中处理并返回 true；其他错误返回 false
     */
    fun handleLicenseError(errorCode: Int?, errorMsg: String?): Boolean {
        // A null code is never treated as a license error.
        val licenseErrorCode = VideoErrorType.TRIM_ERROR_NO_VALID_LICENSE.code
        if (errorCode != null && errorCode == licenseErrorCode) {
            // Returns true at once; the handling itself runs later in the coroutine.
            CoroutineLauncher.launch(viewModelScope, null, FetchFnIdCoroutine(this, errorCode, errorMsg, null, 13), 3)
            return true
        }
        return false
    }

    /**
     * 切换字幕：内嵌字幕按索引切换，外挂、关闭或可用外部文件时传 -1
     * @param showToast playLink 为空时是否提示失败
     */
    fun resetSubtitle(subtitleStream: SubtitleStream, showToast: Boolean = true) {
        // Without a play link, the method logs, optionally shows a toast, and launches a flow
        // emission instead of sending a request.
        val playLink = playModel?.playLink
        if (playLink != null) {
            val currentPosition = mTrimVideo.seekController.currentPosition
            // Example: an embedded, open stream with index 3 whose extra file is not usable sends
            // 3 (null becomes 0); external, closed, or usable-extra-file streams send -1.
            val index = if (!subtitleStream.isExternal() && !subtitleStream.close) {
                if (!subtitleStream.isExtraFileUseful(PlaybackState.instance.currentSource())) {
                    subtitleStream.index ?: 0
                } else {
                    -1
                }
            } else {
                -1
            }
            // The position is captured when the call is made.
            val params = ResetSubtitleReqParams(index, currentPosition, playLink)
            val onFail = SubtitleFailCallback(this, index, showToast)
            val onSuccess = ResetMediaHandler(index, subtitleStream, this)
            AppNetwork.launchRequestNoHook(ParamRequest(params, null, 9), onFail, onSuccess, false)
            return
        }
        android.util.Log.e("resetSubtitle", "playLink is null")
        if (showToast) {
            ToastUtil.showResource(R.string.failed_to_switch_subtitle)
        }
        viewModelScope.launch { emitPlayerFlow(2) }
    }


    // ── What the player screen works with ──

    /** Play info of the title (POST play/info), handed to the player view. */
    val mediaInfoFlow = MutableSharedFlow<PlayInfoModel>()
    val qualityFlow = MutableSharedFlow<PlayQualityModel?>()
    val audioFlow = MutableSharedFlow<AudioStream?>()
    val subtitleFlow = MutableSharedFlow<SubtitleStream?>()
    val appliedQualityFlow = MutableSharedFlow<PlayQualityModel?>()
    val loadingFlow = MutableSharedFlow<Boolean>()
    val lineTextFlow = MutableSharedFlow<String>()
    val finishFlow = MutableSharedFlow<Unit>()

    /** Play models to hand to the player, in order. */
    val playPlayFlow: MutableSharedFlow<PlayPlayModel> get() = playFlow

    /** Tells the audio tab that no track change happened. */
    val audioTrackSelected: MutableSharedFlow<AudioStream?> get() = audioFlow

    val playPlayModel: PlayPlayModel? get() = playModel
    val playInfoModel: PlayInfoModel? get() = playInfo

    var timer: Timer?
        get() = recordTimer
        set(value) {
            recordTimer = value
        }

    /** Told the quality that is playing, for play statistics. */
    fun interface QualityReporter {
        fun reportQuality(quality: PlayQualityModel)
    }

    var playbackReporter: QualityReporter? = null
    var playbackMonitor: PlaybackMonitor? = null

    fun onPlayInfoFailed(error: Throwable) {
        viewModelScope.launch { errorFlow.emit(PlayErrorModel(-1, error.message ?: "")) }
    }

    /**
     * The play info of the title arrived: it becomes the current title, the player view gets it,
     * then the stream info is loaded and playback starts at the chosen quality.
     */
    fun onPlayInfoLoaded(entity: MediaEntity?, guid: String, response: BaseResponse<PlayInfoModel>) {
        val info = response.data
        if (!response.isSuccess() || info == null) {
            if (!handleLicenseError(response.code, response.msg)) {
                viewModelScope.launch { errorFlow.emit(PlayErrorModel(response.code, response.msg)) }
            }
            return
        }
        val state = PlaybackState.instance
        generation++
        val loadGeneration = generation
        // A reload of the item in play (a play-mode switch) goes on from where it plays, not from
        // its last record.
        val current = playInfo
        if (current != null && current.guid == info.guid) {
            mTrimVideo.seekController.currentPosition.takeIf { it > 0 }?.let { info.item?.watchedTs = it.toLong() }
        }
        playInfo = info
        state.playInfo = info
        // Episodes are loaded only once, when none are present and the item has a parent
        // (the next episode and the episode tab read them); live channels skip this, as they do there.
        if (!state.isLiveChannel() && state.episodes.isEmpty() && state.hasParent()) {
            val sortHint = unnamed.AppContainer.sortRepository().querySort(info.parentGUID, info.item?.type == "Video")
            loadItemDetails(info.item?.type.orEmpty(), info.parentGUID.orEmpty(), sortHint?.sortType.orEmpty(), sortHint?.sortBy.orEmpty())
        }
        viewModelScope.launch {
            mediaInfoFlow.emit(info)
            if (state.isLiveChannel()) {
                playMediaFile(info, entity?.mediaGuid?.takeIf { it.isNotEmpty() }, false)
                return@launch
            }
            val mediaGuid = info.mediaGUID ?: ""
            val wrapper = runCatching { fetchMediaStreamInfo(info.guid ?: guid, mediaGuid, false) }.getOrElse {
                if (loadGeneration == generation) onPlayInfoFailed(it)
                return@launch
            }
            if (loadGeneration != generation) return@launch
            val streamWrapper = wrapper as? StreamInfoWrapper
            if (streamWrapper?.errorCode != null && handleLicenseError(streamWrapper.errorCode, null)) {
                return@launch
            }
            state.streamInfo = streamWrapper?.data
            // The first direct link is the drive's original file (as setVideoMediaData marks it).
            streamWrapper?.data?.directLinkQualities?.firstOrNull()?.isOriginalQuality = true
            state.refreshStreams()
            state.qualityList.clear()
            state.qualityList.addAll(state.qualities)
            // The stream info goes to the screen (a cloud-drive item gets its drive's tab).
            streamWrapper?.data?.let { resultFlow.emit(it) }
            if (state.isDirectLinkPlay()) playDirectLink(info) else playWithQuality(info, notifyError = true)
        }
    }

    /**
     * Direct (cloud) play, as setVideoMediaData does it for a direct link: the first direct quality
     * (its link on the drive) plays as the original, with no play session on the server.
     */
    private suspend fun playDirectLink(info: PlayInfoModel) {
        val mediaGuid = info.mediaGUID.orEmpty()
        val model = PlayPlayModel(mediaGUID = mediaGuid, playLink = PlayPlayModel.buildOriginalLink(mediaGuid))
        model.isFirstPlay = playModel?.mediaGUID != mediaGuid
        val state = PlaybackState.instance
        state.updateQuality(state.qualityList.firstOrNull())
        attachStateListener()
        playModel = model
        state.playModel = model
        playFlow.emit(model)
    }

    fun onResetAudioFailed(error: Throwable) {
        ToastUtil.showResource(R.string.failed_to_switch_audio)
        viewModelScope.launch { audioFlow.emit(null) }
    }

    /**
     * The server switched the transcode to another audio track: ResetMediaHandler's audio mode
     * emits it, puts the media, audio guid and index into the video data (the records') and saves.
     */
    fun onAudioReset(model: AudioStream, audioIndex: Int, response: BaseResponse<ResetMediaModel>) {
        if (response.isSuccess()) {
            ResetMediaHandler(this, model, audioIndex).invoke(response)
        } else {
            if (!handleLicenseError(response.code, response.msg)) ToastUtil.showResource(R.string.failed_to_switch_audio)
            viewModelScope.launch { audioFlow.emit(null) }
        }
    }

    /** Plays the current title at another quality. */
    fun changeQuality(quality: PlayQualityModel) {
        val info = playInfo ?: return
        playWithQuality(info, selectedQuality = quality, notifyError = true)
    }

    /** Plays the title again at the given quality, or at the chosen one when null. */
    fun applyPlayQuality(info: PlayInfoModel, quality: PlayQualityModel? = null, isDecoder: Boolean? = null) {
        playWithQuality(info, selectedQuality = quality, useChosenQuality = quality == null, notifyError = true)
    }

    fun switchSubtitle(model: SubtitleStream) = resetSubtitle(model)

    fun getLineText(line: MediaFile): String = getLineName(line)

    /** Plays another line of the live channel. */
    suspend fun switchLine(info: PlayInfoModel, line: MediaFile) {
        PlaybackState.instance.currentLine = line
        playMediaFile(info, line.guid, false)
        lineTextFlow.emit(getLineName(line))
    }

    /** Drops the answers of requests still running. */
    fun cancelRequests() {
        generation++
        requestSeq++
        if (::mMediaStreamController.isInitialized) mMediaStreamController.cancelLoad()
    }

    /** Reports the play position now and every 30 s while the screen plays. */
    fun updatePlayRecord(force: Boolean) {
        if (recordTimer == null) {
            recordTimer = Timer("play-record", true).apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        viewModelScope.launch { saveWatchRecord(false) }
                    }
                }, 30_000L, 30_000L)
            }
        }
        saveWatchRecord(force)
    }

    fun setDirectLinkMode(directLink: Boolean) = updateCloudPlay(directLink)

    /** Plays the episode with the given season and episode numbers when the list holds it. */
    fun switchEpisode(type: String, parentGuid: String, season: Int, episode: Int) {
        // The list holds the episodes of the playing season, so the episode number picks one.
        val target = PlaybackState.instance.episodes.firstOrNull { it.episodeNumber == episode }
        if (target != null) EventHub.main().post(PlayEpisodeEvent(target))
    }

    fun playNext() {
        PlaybackState.instance.getNextEpisode()?.let { EventHub.main().post(PlayEpisodeEvent(it)) }
    }

    fun onBitrateSwitchFailed(error: Any?) {
        ToastUtil.showResource(R.string.failed_to_switch_resolution)
    }

    fun onBitrateSwitched(quality: Any?) {
        if (quality is PlayQualityModel) viewModelScope.launch { appliedQualityFlow.emit(quality) }
    }

    fun onPlayLinkReset(model: Any?) {
        if (model is PlayPlayModel) {
            playModel = model
            viewModelScope.launch { playFlow.emit(model) }
        }
    }

    fun onPlaybackMonitorChanged(change: Any?) {
        NetworkHelper.logDebug("PlaybackMonitor", change.toString())
    }

    companion object {
        /** Switches the subtitle of the model's title (kind is unused). */
        @JvmStatic
        fun changeSubtitle(kind: Int, stream: SubtitleStream, model: PlayerViewModel) = model.switchSubtitle(stream)


        /**
         * 判断指定播放信息与画质是否是当前活跃的（供 UI 层菜单高亮使用）
         */
        @JvmStatic
        fun isCurrentPlay(playModel: PlayInfoModel, quality: PlayQualityModel): Boolean {
            // Compares references, not values: a copy with equal fields returns false, and
            // playMediaFile always stores a fresh copy.
            return PlaybackState.instance.playInfo === playModel && PlaybackState.instance.quality === quality
        }

        /**
         * 请求流信息；请求期间未切换且仍是当前媒体时处理许可证错误
         */
        @JvmStatic
        suspend fun loadStreamInfo(model: PlayerViewModel, guid: String): StreamInfoModel? {
            // The generation is captured before the request; if it has changed by the time the
            // response arrives, license handling is skipped, but the data is still returned.
            val generation = model.generation
            val wrapper = requestStreamInfo(guid, 0)
            if (generation == model.generation) {
                val currentInfo = PlaybackState.instance.playInfo
                // License handling also requires the media to still be the current one and the
                // player to be active.
                if (currentInfo?.mediaGUID == guid && PlaybackState.instance.isActive()) {
                    model.handleLicenseError(wrapper.errorCode, null)
                }
            }
            return wrapper.data
        }

        /**
         * 播放中或暂停时，抓取当前播放器快照并启动一次切换流程
         */
        @JvmStatic
        fun tryStartSeamlessSwitch(model: PlayerViewModel) {
            // Cheap early exits run before any snapshot is taken; a missing tracker, info, stream
            // info or quality ends the attempt silently.
            val gate = model.switchGate
            if (!gate.isOpen) return
            if (!model::mTrimVideo.isInitialized) return
            val video = model.mTrimVideo
            val tracker = model.playbackTracker ?: return
            val playerState = AppState2.playerState()
            if (!playerState.isActive()) return
            val info = playerState.playInfo ?: return
            val streamInfo = playerState.streamInfo ?: return
            val currentQuality = playerState.quality ?: return
            // The copy keeps the values for later comparison, while currentQuality is kept for
            // identity checks.
            val qualitySnapshot = currentQuality.copy()
            // The audio index falls back to a non-negative direct-link index, matching the check
            // in isSwitchStillValid.
            val audioIndex = playerState.currentAudioStream()?.index
                ?: info.directLinkAudioIndex?.takeIf { it >= 0 }
            val generation = model.generation
            val mediaPlayer = video.ijkVideoView.mediaPlayer
            val playGeneration = video.ijkVideoView.playGeneration
            val playUri = video.videoController.getPlayUri()
            // A connection key with no registry entry blocks the switch; a null key is allowed.
            val fnCacheConnectionKey = video.ijkVideoView.ijkOption.fnCacheConnectionKey
            val cacheSnapshot = StreamSessionRegistry.getCachedBody(fnCacheConnectionKey)
            val fnMovCacheKey = video.ijkVideoView.ijkOption.fnMovCacheKey
            // The scheme match ignores case, and it also needs a non-empty movie cache key.
            val isFnMov = playUri?.scheme.equals("fnmov", true) && !fnMovCacheKey.isNullOrEmpty()
            val canSwitch = mediaPlayer != null &&
                (fnCacheConnectionKey == null || cacheSnapshot != null) &&
                listOf(VideoPlayState.STATE_PLAYING, VideoPlayState.STATE_PAUSED)
                    .contains(video.videoStateController.videoPlayState)
            // 关闭门并发放令牌，同一时间只允许一次切换
            val token: Any? = if (gate.isOpen && canSwitch && gate.token == null) {
                // The gate is re-checked and then closed in one step, together with setting a
                // fresh token, so only one switch holds it at a time.
                gate.isOpen = false
                Any().also { gate.token = it }
            } else {
                null
            }
            // Nothing in this method reopens the gate; updateCloudPlay and onCleared reset it.
            if (token != null) {
                CoroutineLauncher.launch(
                    model.viewModelScope,
                    null,
                    PlayLinkContinuation(
                        model, info, cacheSnapshot, isFnMov, qualitySnapshot, audioIndex, video, mediaPlayer,
                        playUri, fnMovCacheKey, tracker, streamInfo, currentQuality, generation, playerState,
                        token, playGeneration, fnCacheConnectionKey, null
                    ),
                    3
                )
            }
        }

        /**
         * 校验切换开始时的快照是否仍与当前播放状态一致
         */
        @JvmStatic
        fun isSwitchStillValid(
            generation: Long,
            model: PlayerViewModel,
            tracker: LinkManager?,
            video: TrimVideo,
            playerState: Globals,
            info: PlayInfoModel,
            streamInfo: StreamInfoModel,
            currentQuality: PlayQualityModel,
            snapshotQuality: PlayQualityModel,
            audioIndex: Int?,
            player: IMediaPlayer?,
            playGeneration: Int,
            uri: Uri?,
            fnCacheConnectionKey: String?,
        ): Boolean {
            // Every check must pass. The quality must be the same object and must also still match
            // the snapshot's resolution, bitrate, original flag and m3u8 flag, which catches
            // changes made to that same object.
            if (generation == model.generation && model.playbackTracker === tracker) {
                if (model.mTrimVideo === video && playerState.isActive() &&
                    playerState.playInfo === info && playerState.streamInfo === streamInfo &&
                    playerState.quality === currentQuality &&
                    currentQuality.resolution == snapshotQuality.resolution &&
                    currentQuality.bitrate == snapshotQuality.bitrate &&
                    currentQuality.isOriginalQuality == snapshotQuality.isOriginalQuality &&
                    currentQuality.isM3u8 == snapshotQuality.isM3u8
                ) {
                    // The audio track is compared only for non-original quality.
                    if (!snapshotQuality.isOriginalQuality) {
                        val currentAudioIndex = playerState.currentAudioStream()?.index
                            ?: info.directLinkAudioIndex?.takeIf { it >= 0 }
                        if (audioIndex != currentAudioIndex) {
                            return false
                        }
                    }
                    // Player-level check: the same player instance, play generation, URI and cache
                    // key, and the player still playing or paused.
                    if (video.ijkVideoView.mediaPlayer === player &&
                        video.ijkVideoView.playGeneration == playGeneration &&
                        video.videoController.getPlayUri() == uri &&
                        video.ijkVideoView.ijkOption.fnCacheConnectionKey == fnCacheConnectionKey &&
                        listOf(VideoPlayState.STATE_PLAYING, VideoPlayState.STATE_PAUSED)
                            .contains(video.videoStateController.videoPlayState)
                    ) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * 应用画质变更：暂停状态下先挂载监听器，再发出画质事件
         */
        @JvmStatic
        fun applyQualityChange(model: PlayerViewModel, quality: PlayQualityModel) {
            // Old listeners are detached first, so their session is inactive before new ones are
            // attached.
            model.detachPlaybackListeners()
            val info = PlaybackState.instance.playInfo
            // Listeners are installed only when paused; otherwise only the event is posted.
            if (model.mTrimVideo.videoStateController.videoPlayState == VideoPlayState.STATE_PAUSED) {
                val mediaPlayer = model.mTrimVideo.ijkVideoView.mediaPlayer
                // One session is shared by all three listeners and stored on the model, so a later
                // detach deactivates it.
                val session = PlaybackSession()
                session.mediaPlayer = mediaPlayer
                session.active = true
                model.playbackState = session
                model.preparedListener = PlayerPreparedListener(model, session, info, quality)
                val stateListener = PlayerStateListener(model, session, mediaPlayer, info, quality)
                model.stateListener = stateListener
                model.infoListener = if (info != null) PlayerInfoListener(model, session, info, quality, 0) else null
                model.mTrimVideo.videoStateController.setStateListener(stateListener)
                model.infoListener?.let { model.mTrimVideo.videoStateController.setOnInfoListenerList(it) }
                model.preparedListener?.let { model.mTrimVideo.videoStateController.setOnPreparedListener(it) }
            }
            // Posted in both cases, after any listeners are attached.
            EventBus.playerEvents().post(PlayerQualityEvent(quality))
        }

        /**
         * 找到指定 mediaGUID 的 MediaFile；找不到时取第一条有路径的线路。
         * storedMedia 为 null 时用 playInfo.mediaGUID 替代。
         */
        @JvmStatic
        fun findMediaFile(playInfo: PlayInfoModel, storedMedia: String?): MediaFile? {
            // A non-null storedMedia wins over playInfo's mediaGUID.
            val targetGuid = storedMedia ?: playInfo.mediaGUID
            // First pass matches guid, and only when the target is non-blank; second pass takes
            // the first channel with a non-blank path. Example: target "x" absent and channels
            // [blank path, "/a"] gives "/a". Null channels give null.
            return playInfo.liveChannels?.firstOrNull {
                targetGuid != null && !targetGuid.isBlank() && it.guid == targetGuid
            } ?: playInfo.liveChannels?.firstOrNull { it.path?.isBlank() == false }
        }

        /**
         * 无有效许可证时返回带错误信息的包装，否则返回 null
         */
        @JvmStatic
        fun checkLicenseError(response: BaseResponse<*>): StreamInfoWrapper? {
            // A null code or any other code returns null.
            val code = response.code
            val licenseErrorCode = VideoErrorType.TRIM_ERROR_NO_VALID_LICENSE.code
            if (code == null || code != licenseErrorCode) {
                return null
            }
            // response.code is equal to the license code here.
            return StreamInfoWrapper(errorCode = response.code)
        }

        /**
         * 请求流信息，首次使用时生成并保存设备 UUID
         */
        @JvmStatic
        suspend fun requestStreamInfo(guid: String, type: Int): StreamInfoWrapper = suspendCoroutine { cont ->
            if (CoroutineLauncher.deviceUuid.isEmpty()) {
                // Filled at most once per process: read from preferences, and if that is empty, a
                // random UUID is generated and stored (put takes the value first and the key
                // second).
                val prefUuid = DbUtil.preferences().getString("device_uuid_key") ?: ""
                CoroutineLauncher.deviceUuid = prefUuid
                if (prefUuid.isEmpty()) {
                    CoroutineLauncher.deviceUuid = UUID.randomUUID().toString()
                    DbUtil.preferences().putValue(CoroutineLauncher.deviceUuid, "device_uuid_key")
                }
            }
            // The default params are copied with the requested type.
            val params = StreamInfoParams.params(guid, CoroutineLauncher.deviceUuid, "trim_player")
                .copy(level = type)
            // The callbacks resume the continuation that suspendCoroutine created.
            AppNetwork.launchRequestNoHook(
                ParamRequest(params, null, 5),
                FailCallback(cont, 12),
                SuccessCallback(cont, 9),
                false,
            )
        }

    }

}
