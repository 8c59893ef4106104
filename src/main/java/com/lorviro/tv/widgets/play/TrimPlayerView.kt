/*
 * Hosts a TV video player and turns player callbacks, remote-control keys and event-bus messages
 * into overlay state and playback requests. setMediaInfo builds the tab bar and its settings pages
 * once. setPlayInfo assembles an IjkOption (headers, user agent, track ids, cache settings) and
 * starts the stream. The player's state callbacks come back through onStateChanged to
 * handlePlayState on the UI thread. Shared state lives in the global player data object, the saved
 * play-settings record and a few fields here, such as playbackReady, lastPlayUrl and
 * controlsRequested, which gate key handling and reload skipping.
 */
package com.lorviro.tv.widgets.play

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.welririx.data.TRNConfigData
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.play.CloudStorageInfoModel
import com.lorviro.base.entity.play.CloudStorageType
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.entity.play.PlayPlayModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.player.R
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.controller.impl.ISeekControllerListener
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoErrorType
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.IVideoSizeChangeListener
import com.lorviro.player.widget.media.IjkOption
import com.lorviro.player.widget.util.VideoUtil
import com.lorviro.player.widget.view.TrimVideo
import com.lorviro.tv.R.drawable
import com.lorviro.tv.R.id
import com.lorviro.tv.R.mipmap
import com.lorviro.tv.R.string
import com.lorviro.tv.bean.PlayErrorModel
import com.lorviro.tv.databinding.FragmentResoluionBinding
import com.lorviro.tv.databinding.ViewTrimPlayerBinding
import com.lorviro.tv.widgets.TvTextView
import java.io.File
import java.math.BigDecimal
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Collections
import java.util.UUID
import me.jessyan.autosize.utils.AutoSizeUtils
import tv.danmaku.ijk.media.player.IjkMediaMeta
import unnamed.ActionLambda
import unnamed.AspectRatioEvent
import unnamed.AudioSelectedEvent
import unnamed.AudioTabFragment
import unnamed.CacheRangeEvent
import unnamed.CastHeaders
import unnamed.ChildSelectedListener
import unnamed.ClickAction
import unnamed.CloudStorageText
import unnamed.ConfigAccess
import unnamed.ConnectionState
import unnamed.DecoderSwitchEvent
import unnamed.DeviceCapabilities
import unnamed.DirectPlayErrorAction
import unnamed.DolbyProfile
import unnamed.EpisodeIndexEvent
import unnamed.EpisodeTabFragment
import unnamed.ErrorRetryAction
import unnamed.EventHub
import unnamed.EventSubscriber
import unnamed.FloatInfoVisibilityEvent
import unnamed.FnCacheFlagState
import unnamed.FnCacheFlags
import unnamed.FnCachePrefetch
import unnamed.FnCacheProfile
import unnamed.FnCacheRollout
import unnamed.FocusChangeLambda
import unnamed.FontReadyCallback
import unnamed.FunctionReferenceAdapter
import unnamed.Globals
import unnamed.IptvLineTabFragment
import unnamed.ListenerLambda
import unnamed.NumberUtils
import unnamed.PausePlaybackEvent
import unnamed.PlayCacheMode
import unnamed.PlayEndActionEvent
import unnamed.PlayErrorEvent
import unnamed.PlaySettingsStore
import unnamed.PlayerControlCallback
import unnamed.PlayerControlHelper
import unnamed.PlayerData
import unnamed.PlayerEvent
import unnamed.PlayerHeaders
import unnamed.PlayerHelpers
import unnamed.PlayerKeyListener
import unnamed.PlayerKt
import unnamed.PlayerPauseEvent
import unnamed.PlayerRemoteFlags
import unnamed.PlayerTabAdapter
import unnamed.PlayerTabItem
import unnamed.PlayerViewAction
import unnamed.PlayerViewCallback
import unnamed.PlayerViewRunnable
import unnamed.AppContextHolder
import unnamed.ReloadEvent
import unnamed.ResolutionSettingFragment
import unnamed.RunnableLambda
import unnamed.SeekStartEvent
import unnamed.SettingTabFragment
import unnamed.SpeedChangeEvent
import unnamed.SpeedTabFragment
import unnamed.SubtitleFontCache
import unnamed.SubtitleLoader
import unnamed.SubtitleTabFragment
import unnamed.TabItemAdapter
import unnamed.TabPagerAdapter
import unnamed.TimeFormat
import unnamed.Toasts
import unnamed.TransformLambda
import unnamed.UiHelpers
import unnamed.VideoSizeRunnable
import unnamed.VideoTabFragment
import unnamed.ViewKt
import unnamed.KeyUtils
import unnamed.DecoderChangedEvent
import unnamed.isAuto
import unnamed.isOriginalQuality
import androidx.fragment.app.Fragment
import com.lorviro.tv.widgets.tab.FragmentTabView

/**
 * Implements the player's state, seek-time and size listener interfaces plus the global focus
 * listener, so the video view and view tree call straight back into this view; registration
 * happens in init and is undone in onDetachedFromWindow.
 */
class TrimPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), EventSubscriber, IVideoStateListener, ISeekControllerListener,
    IVideoSizeChangeListener, ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * The URL handed to the player by the last setPlayInfo. setPlayInfo skips a restart when, in
     * original mode without forced transcoding, the new URL and the cast headers both match it.
     * Every error and completion path in handlePlayState sets it to null so that the same URL can
     * be loaded again.
     */
    var lastPlayUrl: String? = null
    var tabAdapter: PlayerTabAdapter? = null // TabView 的适配器
    /**
     * While true, a BACK key-down is consumed to close the tabs instead of reaching other
     * handlers; hideTabs and resetControlState clear it.
     */
    var controlsRequested = false
    /**
     * Reset to null by setPlayInfo for each new stream; handlePlayState only assigns it for IPTV
     * from stream metadata, and updateAudioOnlyView shows the wave only when it is exactly true.
     */
    var audioOnlyFlag: Boolean? = null // null=未知, true=纯音频, false=含视频
    var iptvLineTextView: TvTextView? = null
    var unusedFlag: Boolean = false
    /**
     * Written only by onGlobalFocusChanged, and only for views inside the tab page or tab bar
     * while both are visible.
     */
    var lastFocusedView: View? = null
    // 播放器是否已就绪（STATE_PREPARED 后为 true）
    var playbackReady = false
    var tabPagerAdapter: TabPagerAdapter? = null // FragmentTabView 的适配器
    var activity: FragmentActivity? = null
    // 是否由本视图暂停了播放，恢复时据此继续播放
    var pausedByUser = false
    /**
     * Incremented only for link-failure errors. Both retry checks use retryCount <= maxRetryCount,
     * so with a limit of 3 the counts 0, 1, 2 and 3 all pass, and up to four automatic reloads
     * happen before the other error panels are reached.
     */
    var retryCount = 0 // 重试播放次数
    private var retryMediaGuid: String? = null
    var trailerSkipShown = false // 片尾跳过提示是否已展示
    /**
     * Zero means no seek run is in progress; the first left/right key-down stores the clock, and
     * the key-up path in seekByKey puts it back to 0.
     */
    var lastKeyTime = 0L // 连续按下遥控器左右键的起始时间
    /**
     * Cast headers that were in effect when the current URL was started. They are compared with
     * map equality against ConnectionState.castHeaders, so a change of cast headers forces a
     * reload even for the same URL.
     */
    var headers: Map<String, String> = emptyMap()
    var iptvLineName = "" // IPTV 当前线路名称
    val maxRetryCount = 3
    /**
     * Re-armed by setMediaInfo and cleared by the STATE_PREPARED branch, so the start tips appear
     * at most once per media.
     */
    var showStartTips = true // 准备完成后是否显示起播提示
    val playerState: PlayerData = Globals.playerData() // 播放器数据状态

    /**
     * For these codes the generic error panel has no retry button. Any other code gets a retry
     * action while retryCount is still within maxRetryCount.
     */
    val ignoredErrorCodes: List<Int> = listOf(
        VideoErrorType.TRIM_ERROR_INVALID_PARAM.code, // 无效参数，重试播放无效
        VideoErrorType.TRIM_ERROR_NOT_FOUND_ERROR.code, // 资源不存在，重试播放无效
        VideoErrorType.TRIM_ERROR_FILE_NOT_EXIST.code, // 文件不存在，重试播放无效
        VideoErrorType.TRIM_ERROR_NOT_IMPLEMENT.code, // 不支持的操作，重试播放无效
        VideoErrorType.TRIM_ERROR_PASSWORD_INCORRECT.code, // 密码错误，重试播放无效
        VideoErrorType.TRIM_ERROR_AUTH_PERMISSION_ERROR.code, // 鉴权失败，重试播放无效
    )

    // 链接失效时自动重新加载
    val retryErrorCodes: List<Int> = listOf(VideoErrorType.TRIM_ERROR_LINK_FAILURE.code)

    val binding: ViewTrimPlayerBinding
    /**
     * Groups the loading, control, tab, play-state and progress views, so that every show/hide in
     * this class goes through one helper.
     */
    val controller: PlayerControlHelper

    val videoView: TrimVideo
        get() = binding.trimVideo

    /**
     * The binding must be inflated before the helper is given its views, and controller must be
     * assigned before showLoading is called on it. Key and focus listeners are attached to the
     * seek bar, IPTV line button and tab bar. The global focus listener goes on the tab page's
     * tree observer, and the view registers on both event hubs. onDetachedFromWindow removes the
     * hub registrations and the focus listener.
     */
    init {
        clipChildren = false
        clipToPadding = false
        binding = ViewTrimPlayerBinding.inflate(LayoutInflater.from(context), this)
        val helper = PlayerControlHelper(context)
        helper.controlView = binding.controlGroup
        helper.tabPageView = binding.tabPageView
        helper.mediaInfoView = binding.playerInfoView
        helper.loadingView = binding.ivLoading
        helper.onControlChange = PlayerControlCallback(this, 0)
        helper.playStateView = binding.ivPlayState
        helper.progressView = binding.tvProgress
        helper.normalViews = listOf(binding.tabView)
        helper.iptvViews = listOf(binding.iptvLineView)
        controller = helper
        controller.showLoading()

        // Tab spacing is given as 32 dp and converted to pixels here.
        binding.tabView.setHorizontalSpacing(Globals.dpToPx(32))

        val seekBar = binding.playerInfoView.getSeekBar()
        seekBar.setOnKeyListener(PlayerKeyListener(this, 0))
        seekBar.setOnFocusChangeListener(FocusChangeLambda(seekBar, this, 4))
        binding.iptvLineView.setOnKeyListener(PlayerKeyListener(this, 1))
        binding.tabView.setOnFocusDirectionListener(PlayerViewCallback(this, 0))
        binding.tabView.addOnChildViewHolderSelectedListener(ChildSelectedListener(3, this))
        binding.tabPageView.viewTreeObserver.addOnGlobalFocusChangeListener(this)
        EventHub.main().register(this)
        EventHub.secondary().register(this)
    }

    /**
     * The subtitle GUID from play info is used only when the play model's nonfatalErrno list
     * contains this one code. Otherwise findSubtitle receives null and the choice is left to the
     * player data. handlePlayState and setPlayInfo both call this, so the track id passed to the
     * player and the subtitle opened after preparation come from the same choice.
     */
    private fun getDefaultSubtitle(): SubtitleStream? {
        val playerData = playerState
        val playModel = playerData.playModel
        var subtitleGuid: String? = null
        if (playModel != null) {
            val nonfatalErrno = playModel.nonfatalErrno
            if (nonfatalErrno != null && nonfatalErrno.contains(68157448)) {
                subtitleGuid = playerData.playInfo?.subtitleGUID
            }
        }
        return playerData.findSubtitle(subtitleGuid)
    }

    /**
     * For every storage type except the one compared here, the current quality's URL is returned
     * unchanged, or an empty string when there is no quality. For that type, a non-original
     * quality gets an audio_track query parameter. An empty result makes setPlayInfo show the
     * invalid-operation panel instead of playing.
     */
    private fun getDirectLinkPlayUrl(): String {
        val playerData = playerState
        val quality = playerData.currentQuality
        val url = quality?.url ?: ""
        val cloudStorageType = playerData.streamInfo?.cloudStorageInfo?.cloudStorageType
        if (cloudStorageType != CloudStorageType.CLOUD115.type) {
            return url
        }
        if (quality != null) {
            var directUrl = quality.url
            if (!quality.isOriginalQuality()) {
                val builder = Uri.parse(url).buildUpon()
                // The current audio index wins. Otherwise directLinkAudioIndex is used when it is
                // zero or more, and a negative or null value leaves the parameter out. Example: a
                // URL ending in ?q=1 with audio index 2 becomes one ending in ?q=1&audio_track=2.
                var audioTrack: Int? = null
                val index = playerData.currentAudio()?.index
                if (index != null) {
                    audioTrack = index
                } else {
                    val directLinkAudioIndex = playerData.playInfo?.directLinkAudioIndex
                    if (directLinkAudioIndex != null && directLinkAudioIndex >= 0) {
                        audioTrack = directLinkAudioIndex
                    }
                }
                if (audioTrack != null) {
                    builder.appendQueryParameter("audio_track", audioTrack.toString())
                }
                directUrl = builder.build().toString()
            }
            if (directUrl != null) {
                return directUrl
            }
        }
        return ""
    }

    /** 根据当前播放模式构建 headers */
    private fun getHeaderMap(): Map<String, String>? {
        // Starts from the stream's own headers. Direct links and IPTV get them untouched, and so
        // do STRM sources inside the non-direct branch.
        var map: Map<String, String>? = PlayerKt.streamHeaders(playerState.streamInfo)
        if (!playerState.isDirectLink() && !playerState.isIptv()) {
            if (playerState.streamInfo?.cloudStorageInfo?.isStrmType() == true) {
                return map
            }
            // In cast mode, stream headers whose lowercased name is in the excluded set are
            // dropped, and null keys or values are skipped. Each cast header then removes every
            // key that matches it ignoring case before it is put in. Example: stream {user-agent:
            // A, Accept: x} with cast {User-Agent: B} yields {Accept: x, User-Agent: B} when
            // accept is not excluded.
            if (ConnectionState.castBaseUrl != null) {
                val castHeaders = ConnectionState.castHeaders
                val result = LinkedHashMap<String, String>()
                if (map != null) {
                    for ((key, value) in map) {
                        if (key != null && value != null) {
                            if (!CastHeaders.excludedHeaderNames.contains(key.lowercase())) {
                                result[key] = value
                            }
                        }
                    }
                }
                for ((key, value) in castHeaders) {
                    val sameKeys = result.keys.filter { it.equals(key, ignoreCase = true) }
                    for (sameKey in sameKeys) {
                        result.remove(sameKey)
                    }
                    result[key] = value
                }
                return result
            }
            // Outside cast mode, the configured default headers are added only for names not
            // already present ignoring case, so stream headers always win. An empty merged map
            // becomes null rather than an empty map.
            val result = LinkedHashMap<String, String>()
            if (map != null) {
                result.putAll(map)
            }
            @Suppress("UNCHECKED_CAST")
            val defaultHeaders = ConfigAccess.valueOf(PlayerKt.defaultHeaders) as Map<String, String>
            for ((key, value) in defaultHeaders) {
                if (result.keys.none { it.equals(key, ignoreCase = true) }) {
                    result[key] = value
                }
            }
            if (result.isNotEmpty()) {
                return result
            }
            map = null
        }
        return map
    }

    /**
     * Returns a label only when auto-play-next is on and a next episode exists. Folders use the
     * bare title. Otherwise the episode number is prefixed, so episode 3 titled Pilot gives
     * 3.Pilot, and an episode number of -1 uses the unknown-episode string instead. syncTime
     * appends this label to the ending-skip toast.
     */
    private fun getNextName(): String? {
        if (PlayerHelpers.playSettings().isAutoPlayNext()) {
            val playerData = playerState
            if (playerData.episodes.isNotEmpty()) {
                val model = playerData.nextEpisode()
                if (model != null) {
                    val title = model.title ?: ""
                    val episodeName: Any = if (model.episodeNumber == -1) {
                        context.getString(string.unknown_episode)
                    } else {
                        model.episodeNumber ?: ""
                    }
                    return if (model.isFolder) title else "$episodeName.$title"
                }
            }
        }
        return null
    }

    /**
     * Called on the UI thread by onStateChanged. PREPARED restores saved per-title settings.
     * STATE_ERROR picks one panel in a fixed priority. PLAYBACK_COMPLETED chooses between
     * auto-next, a next-episode card and a plain end card. States not listed are ignored.
     */
    fun handlePlayState(state: VideoPlayState, e: VideoError?) {
        val playerData = playerState
        when (state) {
            VideoPlayState.STATE_IDLE, VideoPlayState.STATE_PREPARING -> {
                controller.showLoading()
                hideAudioOnlyWave()
            }

            VideoPlayState.STATE_PREPARED -> {
                // Loading stays visible after preparation; the PLAYING branch hides it once the
                // player is not buffering.
                controller.showLoading()
                playbackReady = true

                // IPTV never keeps a subtitle: the player's subtitle is closed and the none entry
                // becomes current.
                if (playerData.isIptv()) {
                    PlayerKt.closeSubtitle(videoView)
                    playerData.setCurrentSubtitle(playerData.noneSubtitle.value)
                } else {
                    val subtitle = getDefaultSubtitle()
                    if (subtitle != null) {
                        // Only a subtitle with a usable file (external, or an embedded one whose
                        // extra file suits the current direct-play mode) is loaded asynchronously,
                        // with this view and the subtitle passed to the callback.
                        if (subtitle.isExternal() || subtitle.isExtraFileUseful(Globals.playerData().isDirectPlay())) {
                            SubtitleLoader.getInstance().load(subtitle) { file ->
                                if (file != null) {
                                    KeyUtils.bindSubtitle(videoView, file.absolutePath, "${subtitle.guid}", "${subtitle.language}") { Unit }
                                }
                            }
                        }

                        // An open subtitle is marked initialised and posted on the main hub; a
                        // closed one shuts both the subtitle output and built-in subtitles. Either
                        // way it becomes the current subtitle afterwards.
                        if (!subtitle.close) {
                            if (subtitle.isExternal() || subtitle.isExtraFileUseful(Globals.playerData().isDirectPlay())) {
                                videoView.subtitleController.openSubTitle()
                            } else {
                                PlayerKt.closeSubtitle(videoView)
                            }
                            subtitle.isInit = true
                            EventHub.main().postSubtitle(subtitle)
                        } else {
                            PlayerKt.closeSubtitle(videoView)
                            videoView.subtitleController.openOrCloseBuiltInSubtitle(false)
                        }

                        playerData.setCurrentSubtitle(subtitle)
                    }
                }

                // Non-IPTV only: the current audio goes to the info panel, is marked initialised
                // and is announced with AudioSelectedEvent.
                if (!playerData.isIptv()) {
                    val audioStream = playerData.currentAudio()
                    if (audioStream != null) {
                        setAudio(audioStream)
                        audioStream.isInit = true
                        EventHub.main().post(AudioSelectedEvent(audioStream))
                    }
                }

                // Speed defaults to 1.0 when there is no saved record. IPTV is always forced to
                // normal speed, and its speed tab is left alone.
                val settings = PlayerHelpers.playSettings()
                val speed = settings.record?.speed ?: 1.0f
                if (playerData.isIptv()) {
                    PlayerKt.setPlaySpeed(binding.trimVideo, 1.0f)
                } else {
                    tabAdapter?.setSpeed(speed)
                    PlayerKt.setPlaySpeed(binding.trimVideo, speed)
                }

                // Without a saved record the aspect ratio passed on is 0.
                val ratio = settings.record?.aspectRatio ?: 0
                PlayerKt.setAspectRatio(binding.trimVideo, ratio)

                val fontScale = PlayerKt.settingsStore().current().subtitleFontScale
                binding.trimVideo.subtitleController.setFontScale(fontScale)

                // The saved offset in milliseconds is clamped to ±60000: 75000 becomes 60000 and
                // -90000 becomes -60000. The subtitle controller takes milliseconds while the data
                // controller stores seconds, so 60000 is stored as 60.0.
                var timeOffset = settings.record?.subtitleOffset ?: 0
                if (timeOffset > 60000) {
                    timeOffset = 60000
                } else if (timeOffset < -60000) {
                    timeOffset = -60000
                }
                binding.trimVideo.subtitleController.setSubtitleTimeOffset(timeOffset)
                VideoDataController.getInstance().subtitle.timeOffset = timeOffset / 1000.0

                // 主播放器信息面板显示/隐藏
                binding.floatInfoView.visibility =
                    if (PlayerKt.settingsStore().current().isOpenPlayDetail && !playerData.isIptv()) VISIBLE else GONE

                // The margin is stored in dp and converted to pixels with the application context.
                val subtitleMargin = PlayerKt.settingsStore().current().subtitleMargin
                binding.trimVideo.subtitleController.setLinesMarginV(
                    VideoUtil.dip2px(AppContextHolder.get(), subtitleMargin)
                )

                // IPTV only shows the controls with auto-hide. Other media either toast an
                // automatic intro skip or open the resume switch panel, which shows the controls
                // and puts focus on its close button. showStartTips is cleared in every branch, so
                // this runs once per setMediaInfo.
                if (showStartTips) {
                    if (playerData.isIptv()) {
                        showStartTips = false
                        showControls(true)
                    } else {
                        val media = playerData.playInfo
                        if (media != null) {
                            val skipTime = playerData.introSkipPosition()
                            // The toast needs a positive intro skip position equal to the start
                            // position. Example: skip 90 and start 90 give the toast; skip 0, or a
                            // start of 45, falls through to the resume check, which needs a
                            // positive startTimestamp.
                            if (skipTime > 0 && skipTime == playerData.startPosition(true)) {
                                Toasts.show(1, AppContextHolder.get().getString(string.movie_title_auto_skip_tips), false)
                            } else if (media.getStartTimestamp() > 0L && showStartTips) {
                                val playSwitchView = binding.playerInfoView.getPlayerSwitchView()
                                val switchBinding = playSwitchView.viewBinding
                                switchBinding.tvClose.requestFocus()
                                showControls(true)
                                switchBinding.tvSwitchText.text =
                                    playSwitchView.context.getString(string.auto_jump_to_the_last_position)
                                switchBinding.tvStartPlay.text = playSwitchView.context.getString(string.start_anew)
                                switchBinding.tvClose.text = playSwitchView.context.getString(string.close_s, "5s")
                                ViewKt.visible(playSwitchView)
                                playSwitchView.setOnSwitchClickListener(PlayerViewAction(this, 1))
                            }
                        }
                        showStartTips = false
                    }
                } else {
                    showStartTips = false
                }
                // The runnable is posted to the view's handler, so it runs after this state change
                // has finished.
                handler.post(PlayerViewRunnable(this, 3))

                // 网盘 STRM 判断是否为 M3U8
                val streamInfo = playerData.streamInfo
                if (streamInfo != null) {
                    val cloudStorageInfo = streamInfo.cloudStorageInfo
                    if (cloudStorageInfo != null && cloudStorageInfo.isStrmType()) {
                        val metaData = videoView.getMetaData(true)
                        if (metaData != null) {
                            val isM3u8 = metaData.getString("format") == "hls"
                            playerData.streamInfo?.cloudStorageInfo?.isStrmM3u8 = isM3u8
                            if (isM3u8) {
                                Globals.playerData().onStrmHlsDetected()
                            }
                        }
                    }
                }

                // Audio-only detection applies to IPTV alone; every other stream is marked as
                // having video and the branch ends here.
                if (!playerData.isIptv()) {
                    audioOnlyFlag = false
                    return
                }
                // A failed or empty metadata lookup ends the branch and leaves audioOnlyFlag
                // unchanged.
                val meta = runCatching { videoView.getMetaData(true) }.getOrNull() ?: return
                // 优先使用预解析字段，失败时回退到流列表遍历
                val hasVideo = if (meta.mVideoStream != null) true else hasStreamOfType(meta.mStreams, "video")
                // The pre-parsed stream fields win, and the stream list is only scanned when they
                // are null.
                val hasAudio = if (meta.mAudioStream != null) true else hasStreamOfType(meta.mStreams, "audio")
                // 两种流都识别不到时不改变
                if (!hasVideo && !hasAudio) {
                    return
                }
                // Example: audio found and no video gives true; both found gives false. If neither
                // is found the flag keeps its earlier value, which is null right after
                // setPlayInfo.
                audioOnlyFlag = hasAudio && !hasVideo // 纯音频 = 有音频流 && 无视频流
            }

            // Loading follows the buffering state, then updateAudioOnlyView shows or hides the
            // wave for IPTV audio-only channels.
            VideoPlayState.STATE_PLAYING -> {
                if (!videoView.videoStateController.isBuffering()) {
                    // 播放且非缓冲时隐藏加载进度
                    controller.hideLoading()
                } else {
                    controller.showLoading()
                }
                updateAudioOnlyView()
            }

            VideoPlayState.STATE_PAUSED -> {
                // The animation is paused, not cancelled, so a later PLAYING resumes it through
                // updateAudioOnlyView.
                if (binding.llAudioOnly.visibility == VISIBLE) {
                    binding.lottieAudioOnlyWave.pauseAnimation()
                }
            }

            // Playback is stopped before any check. The order is network loss, missing license,
            // IPTV, GPU errors, link-failure retry, cloud storage, then the generic panel, and the
            // first match returns. For example, a link failure on an IPTV channel gets the IPTV
            // panel and is never retried.
            VideoPlayState.STATE_ERROR -> {
                hideAudioOnlyWave()
                // A missing error falls back to the unknown media error code, and a null or empty
                // message falls back to the generic play-error string.
                val code = e?.code ?: VideoErrorType.MEDIA_ERROR_UNKNOWN.code
                val errorMsg = e?.msg
                val msg = if (errorMsg != null && errorMsg.isNotEmpty()) e.msg else context.getString(string.play_error)
                stopPlaybackUi(false)
                binding.trimVideo.ijkVideoView.stopPlayback()

                if (ViewKt.isNetworkUnavailable(context)) {
                    showPlayerError(
                        context.getString(string.network_unavailable),
                        context.getString(string.retry),
                        PlayerViewAction(this, 4),
                        errorIconRes = mipmap.ic_player_no_network
                    )
                    lastPlayUrl = null
                    return
                }
                val licenseError = VideoErrorType.TRIM_ERROR_NO_VALID_LICENSE
                if (code == licenseError.code) {
                    showPlayerError(licenseError.getMsg(context))
                    lastPlayUrl = null
                    return
                }
                if (playerData.isIptv()) {
                    showIptvError(code)
                    lastPlayUrl = null
                    return
                }
                // GPU 忙或 GPU 转码失败时只上报错误，不显示错误面板
                if (e != null && (e.code == VideoErrorType.TRIM_ERROR_GPU_BUSY.code
                            || e.code == VideoErrorType.TRIM_ERROR_GPU_TRANSCODE_ERROR.code)
                ) {
                    EventHub.main().post(PlayErrorEvent(PlayErrorModel(e.code, msg)))
                    lastPlayUrl = null
                    return
                }
                // Example: the first link failure sees retryCount 0, bumps it to 1 and reloads.
                // The fifth failure sees 4, fails the check and moves on to the cloud-storage and
                // panel checks.
                if (retryErrorCodes.contains(code) && retryCount <= maxRetryCount) {
                    retryCount++
                    resetPlayerState(this)
                    lastPlayUrl = null
                    return
                }
                // Cloud storage sources get the direct-play error panel, whose buttons depend on
                // whether the link was direct.
                if (PlayerKt.isCloudStorage(playerData.streamInfo)) {
                    val directLink = playerData.isDirectLink()
                    showDirectPlayError(e?.code ?: VideoErrorType.MEDIA_ERROR_UNKNOWN.code, directLink)
                    lastPlayUrl = null
                    return
                }
                // Codes not in ignoredErrorCodes get a retry action while retryCount is within the
                // limit. An ignored code, or an exhausted budget, gets the panel without a retry
                // button.
                if (!ignoredErrorCodes.contains(code) && retryCount <= maxRetryCount) {
                    showErrorPanel(msg, PlayerViewAction(this, 2))
                    lastPlayUrl = null
                    return
                }
                showErrorPanel(msg, null)
                lastPlayUrl = null
            }

            // Nothing but hiding the wave and clearing lastPlayUrl happens without play info and
            // its item. Items other than Episode and Video get a plain end card. Episodes and
            // videos with an episode list mark the current entry watched and post its index on the
            // secondary hub. They then either schedule the next episode after 3000 ms when
            // auto-play-next is on, or show a next-play card whose click plays it.
            VideoPlayState.STATE_PLAYBACK_COMPLETED -> {
                hideAudioOnlyWave()

                val media = playerData.playInfo
                val episodes = playerData.episodes
                if (media != null) {
                    val item = media.item
                    if (item != null) {
                        stopPlaybackUi(false)
                        val name = item.title ?: ""
                        var duration = 0L
                        item.duration?.let { duration = it }
                        // IPTV end cards show no duration; other durations are truncated to Int
                        // before formatting.
                        val time = if (playerData.isIptv()) "" else TimeFormat.format(duration.toInt())
                        if (item.type != "Episode" && item.type != "Video") {
                            showPlayEnd(name, time, item.bgImageUrl(), item.posterWidth, item.posterHeight, null)
                        } else {
                            // Only Episode items get an episode prefix; Video items use an empty
                            // one, which the no-list branch detects with TextUtils.isEmpty so it
                            // shows the bare name.
                            val episodeName: Any = if (item.type != "Video") {
                                if (item.episodeNumber == -1) {
                                    context.getString(string.unknown_episode)
                                } else {
                                    item.episodeNumber ?: ""
                                }
                            } else {
                                ""
                            }
                            val isNextPlay = PlayerHelpers.playSettings().isAutoPlayNext()
                            if (episodes.isNotEmpty()) {
                                // The current entry is matched by guid against play info.
                                // indexOfFirst gives -1 when it is not in the list, and that -1 is
                                // still posted.
                                val currentEpisode = episodes.firstOrNull {
                                    (it as EpisodeItemModel).guid == playerData.playInfo?.guid
                                } as EpisodeItemModel?
                                currentEpisode?.watched = 1
                                val currentIndex = episodes.indexOfFirst {
                                    (it as EpisodeItemModel).guid == playerData.playInfo?.guid
                                }
                                EventHub.secondary().post(EpisodeIndexEvent(currentIndex))

                                val next = playerData.nextEpisode()
                                if (next != null) {
                                    val nextTitle = next.title ?: ""
                                    val nextEpisodeName: Any = if (next.episodeNumber == -1) {
                                        context.getString(string.unknown_episode)
                                    } else {
                                        next.episodeNumber ?: ""
                                    }
                                    val nextName = if (next.isFolder) nextTitle else "$nextEpisodeName.$nextTitle"
                                    if (isNextPlay) {
                                        // When ending-skip seconds are set, syncTime's toast has
                                        // already named the next title, so this toast is left out;
                                        // the delayed start still happens.
                                        if (playerData.endingSkipSeconds() <= 0) {
                                            Toasts.showText(context.getString(string.next_video_is_coming_up, nextName), false)
                                        }
                                        handler.postDelayed(RunnableLambda(this, next, 23), 3000L)
                                    } else {
                                        val endName = if (!next.isFolder) "$nextEpisodeName.$nextTitle" else nextTitle
                                        showPlayEnd(
                                            endName,
                                            TimeFormat.format(next.duration ?: 0),
                                            next.postersImageUrl(),
                                            next.posterWidth,
                                            next.posterHeight,
                                            ActionLambda(this, next, 9)
                                        )
                                    }
                                } else {
                                    // Reached when the list exists but there is no next episode:
                                    // the finished item itself is shown without a next action.
                                    showPlayEnd(name, time, item.bgImageUrl(), item.posterWidth, item.posterHeight, null)
                                }
                            } else {
                                showPlayEnd(
                                    if (!TextUtils.isEmpty(episodeName.toString())) "$episodeName.$name" else name,
                                    time,
                                    item.bgImageUrl(),
                                    item.posterWidth,
                                    item.posterHeight,
                                    null
                                )
                            }
                        }
                    }
                }
                lastPlayUrl = null
            }

            else -> Unit
        }
    }

    fun hideAudioOnlyWave() {
        // The visibility check makes repeated calls do nothing once the layout is gone.
        if (binding.llAudioOnly.visibility == VISIBLE) {
            binding.lottieAudioOnlyWave.cancelAnimation()
            ViewKt.gone(binding.llAudioOnly)
        }
    }

    /** 隐藏主控制区域和 IPTV 线路按钮 */
    fun hideMainControls() {
        // Invisible keeps the views' layout space, unlike gone, so the surrounding layout does not
        // shift when controls toggle.
        ViewKt.invisible(binding.controlGroup)
        ViewKt.invisible(binding.iptvLineView)
    }

    fun isTabPageShowing(): Boolean {
        // A tab page that is visible but laid out at height 0 counts as not showing, and non-IPTV
        // always returns false.
        return playerState.isIptv() && binding.tabPageView.visibility == VISIBLE && binding.tabPageView.height > 0
    }

    // 控制条、IPTV 线路或 IPTV 选集面板任一显示即视为控制区域可见
    fun controlsVisible(): Boolean {
        return binding.controlGroup.visibility == VISIBLE || binding.iptvLineView.visibility == VISIBLE || isTabPageShowing()
    }

    fun pausePlayback() {
        // The play icon and pausedByUser change only if the player was playing, while onPause is
        // sent in every state.
        if (PlayerKt.playState(binding.trimVideo) == VideoPlayState.STATE_PLAYING) {
            pausedByUser = true
            controller.setPlaying(false)
        }
        binding.trimVideo.videoController.onPause()
    }

    /**
     * Does the same steps as stopPlaybackUi(true) and also hides the end and error overlays.
     */
    fun resetPlayerViews() {
        hideMainControls()
        controller.setTabsVisible(false)
        playbackReady = false
        binding.trimVideo.videoController.onPause()
        ViewKt.gone(binding.playEndView)
        ViewKt.gone(binding.playErrorView)
        controller.showLoading()
    }

    /**
     * Uses a cached font path when one exists. Otherwise, under the shared lock, it either takes a
     * ready path or queues a FontReadyCallback for this option under the cache key. Only the
     * caller that creates the pending list starts the background load, so callers with the same
     * key share one load. Until a path exists the option's font path is null, and the queued
     * callback receives the result later.
     */
    fun applySubtitleFont(option: IjkOption) {
        val callback = FontReadyCallback(option, this)
        if ("NotoFZ-Medium-final.ttf".isBlank()) {
            throw IllegalArgumentException("Subtitle font source must not be blank")
        }
        val name = File("NotoFZ-Medium-final.ttf").name
        if (name.isBlank()) {
            throw IllegalArgumentException("Subtitle font source must include a file name")
        }
        val applicationContext = context.applicationContext!!
        val cacheKey = SubtitleFontCache.cacheKey(applicationContext)
        var fontPath = SubtitleFontCache.cachedPath(applicationContext, cacheKey)
        if (fontPath == null) {
            var startLoad = false
            val readyPath = synchronized(SubtitleFontCache.lock) {
                val path = SubtitleFontCache.readyPaths[cacheKey]
                if (path == null) {
                    val pending = SubtitleFontCache.pendingCallbacks
                    var callbacks = pending[cacheKey]
                    if (callbacks == null) {
                        callbacks = ArrayList()
                        pending[cacheKey] = callbacks
                        startLoad = true
                    }
                    callbacks.add(callback)
                }
                path
            }
            fontPath = readyPath as String?
            if (fontPath == null && startLoad) {
                SubtitleFontCache.executor.execute(RunnableLambda(applicationContext, cacheKey))
            }
        }
        option.subtitleFontPath = fontPath
    }

    /**
     * Refreshes the info panel and the seek bar's buffered and cached bars, with ratios capped at
     * 1.0 so that 1.2 draws as full. For STRM sources the resolution tab item and its pager page
     * are removed, and the pager returns to page 0.
     */
    fun refreshStreamInfo() {
        binding.floatInfoView.setOnCloseClickListener(PlayerViewAction(this, 5))
        val playerData = playerState
        binding.floatInfoView.setVideoInfo(playerData.videoInfo())
        binding.floatInfoView.setFileInfo(playerData.streamInfo?.fileStream)
        val seekBar = binding.playerInfoView.getSeekBar()
        // The seek bar shows the larger of the buffered and cached ratios as its secondary progress.
        val aheadRatio = maxOf(playerData.bufferedRatio(), playerData.cachedRatio()).coerceIn(0f, 1.0f)
        seekBar.secondaryProgress = (aheadRatio * seekBar.max).toInt()
        seekBar.invalidate()

        if (Globals.playerData().streamInfo?.cloudStorageInfo?.isStrmType() == true) {
            // STRM 不支持切换清晰度，移除清晰度选项和页面
            val adapter: TabItemAdapter? = tabAdapter
            if (adapter != null && Globals.playerData().streamInfo?.cloudStorageInfo?.isStrmType() == true) {
                val resolutionItem = adapter.items.firstOrNull { it.id == "id_resolution" }
                if (resolutionItem != null) {
                    adapter.removeItem(resolutionItem)
                }
            }
            val pagerAdapter = tabPagerAdapter
            if (pagerAdapter != null) {
                val tabPageView = binding.tabPageView
                val fragments = pagerAdapter.fragments
                if (Globals.playerData().streamInfo?.cloudStorageInfo?.isStrmType() == true && fragments != null) {
                    // The fragment is destroyed in the pager before it leaves the list, and
                    // currentFragment is cleared so the pager keeps no reference to the removed
                    // page.
                    val index = fragments.indexOfFirst { it is ResolutionSettingFragment }
                    if (index >= 0) {
                        pagerAdapter.removeFragment(tabPageView, index)
                        (fragments as MutableList<Fragment>).removeAt(index)
                        pagerAdapter.currentFragment = null
                    }
                }
            }
            FragmentTabView.selectTab(binding.tabPageView, 0)
        }
    }

    fun showDirectPlayError(errorCode: Int, isDirectLink: Boolean) {
        // Playback is paused first, and the method then returns without a panel when the source
        // has no cloud storage type.
        pausePlayback()
        val playerData = playerState
        val cloudStorageType = playerData.streamInfo?.cloudStorageInfo?.cloudStorageType ?: return
        val isStrm = playerData.streamInfo?.cloudStorageInfo?.isStrmType() == true
        val cloudStorageText = if (isStrm) {
            context.getString(string.cloud_strm)
        } else {
            CloudStorageText.nameOf(cloudStorageType)
        }
        // A non-direct link uses the third message. A direct link with more than one quality uses
        // the second, which goes with the other-qualities button. A direct link with a single
        // quality uses the first.
        val message = AppContextHolder.get().getString(
            if (!isDirectLink) string.direct_play_error_3
            else if (playerData.qualities.size > 1) string.direct_play_error_2
            else string.direct_play_error,
            cloudStorageText.toString(),
            errorCode.toString()
        )
        // STRM sources get a retry button and no switch button. Other sources offer switching play
        // mode, worded as proxy play when currently direct and as direct play otherwise.
        val secondButtonText = AppContextHolder.get()
            .getString(if (isStrm) string.retry else string.play_other_qualities)
        val thirdButtonText = if (isStrm) null
        else AppContextHolder.get().getString(if (isDirectLink) string.nas_play_proxy else string.nas_play_direct)
        val switchAction = DirectPlayErrorAction(this, isDirectLink)
        binding.playErrorView.showError(
            message,
            secondButtonText,
            thirdButtonText,
            DirectPlayErrorAction(isStrm, this),
            if (isStrm) null else switchAction
        )
    }

    /**
     * 显示普通错误面板。
     * @param msg 错误消息
     * @param retryAction 重试回调，为 null 时隐藏重试按钮
     */
    fun showErrorPanel(msg: String?, retryAction: (() -> Unit)?) {
        // Resets the error layout to its normal-error variant: the other buttons and placeholders
        // are hidden and focus moves to the exit button. A null message leaves the message view as
        // it was, while an empty one makes it invisible.
        hideAudioOnlyWave()
        pausePlayback()
        val errorView = binding.playErrorView
        ViewKt.visible(errorView)
        val errorBinding = errorView.viewBinding
        ViewKt.visible(errorBinding.llNormalError)
        ViewKt.gone(errorBinding.tvBack)
        ViewKt.gone(errorBinding.tvOriginalPlay)
        ViewKt.gone(errorBinding.tvErrorTransMsg)
        ViewKt.gone(errorBinding.ivPlayerPlaceholder)
        ViewKt.gone(errorBinding.tvSwitchPlayMode)
        errorBinding.ivNormalError.setImageResource(mipmap.ic_player_error2)
        errorBinding.tvExit.requestFocus()
        if (msg != null) {
            if (!TextUtils.isEmpty(msg)) {
                errorBinding.tvErrorMsg.visibility = VISIBLE
                errorBinding.tvErrorMsg.text = msg
            } else {
                errorBinding.tvErrorMsg.visibility = INVISIBLE
            }
        }
        // With no retry action, the retry button and its spacer are removed from layout. With one,
        // the click is debounced and wrapped together with the error view.
        if (retryAction == null) {
            errorBinding.tvRetry.visibility = GONE
            errorBinding.viewSpace.visibility = GONE
            return
        }
        errorBinding.tvRetry.visibility = VISIBLE
        errorBinding.viewSpace.visibility = VISIBLE
        UiHelpers.setOnDebouncedClick(ActionLambda(errorView, retryAction, 6), errorBinding.tvRetry)
    }

    // 显示 IPTV 播放错误面板，有多条可用线路时提供线路切换
    fun showIptvError(integer: Int?) {
        // Codes in this list are treated as faults of the channel itself, so they get neither line
        // switching nor a retry.
        val unrecoverableErrors = listOf<Int?>(
            VideoErrorType.TRIM_ERROR_INVALID_PARAM.code,
            VideoErrorType.HTTP_ERROR_LINK_INVALID.code,
            VideoErrorType.MEDIA_ERROR_MALFORMED.code,
            VideoErrorType.MEDIA_ERROR_UNSUPPORTED.code,
            VideoErrorType.TRIM_ERROR_AUTH_PERMISSION_ERROR.code,
            VideoErrorType.TRIM_ERROR_STRM_NO_PERMISSION.code,
            VideoErrorType.TRIM_ERROR_NOT_FOUND_ERROR.code,
            VideoErrorType.TRIM_ERROR_FILE_NOT_EXIST.code,
            VideoErrorType.TRIM_ERROR_FILE_NOT_EXIST_DEL.code,
        )
        val isIptvError = !unrecoverableErrors.contains(integer)
        // For other codes a line switch is offered when at least two live channels have non-blank
        // paths. Example: three lines, one with a blank path, count as 2 and get the switch
        // button; a single usable line gets a plain retry.
        val isShowLineSwitching = if (isIptvError) {
            val tvChannels = playerState.playInfo?.liveChannels ?: emptyList()
            tvChannels.count {
                val path = it.path
                path != null && !path.isBlank()
            } >= 2
        } else {
            false
        }
        val message = when (integer) {
            VideoErrorType.TRIM_ERROR_INVALID_PARAM.code,
            VideoErrorType.HTTP_ERROR_LINK_INVALID.code,
            VideoErrorType.MEDIA_ERROR_MALFORMED.code,
            VideoErrorType.MEDIA_ERROR_UNSUPPORTED.code ->
                context.getString(string.iptv_channel_format_unsupported)

            VideoErrorType.TRIM_ERROR_AUTH_PERMISSION_ERROR.code,
            VideoErrorType.TRIM_ERROR_STRM_NO_PERMISSION.code ->
                context.getString(string.iptv_channel_no_permission)

            VideoErrorType.TRIM_ERROR_NOT_FOUND_ERROR.code,
            VideoErrorType.TRIM_ERROR_FILE_NOT_EXIST.code,
            VideoErrorType.TRIM_ERROR_FILE_NOT_EXIST_DEL.code ->
                context.getString(string.iptv_channel_not_found)

            else -> context.getString(
                if (isShowLineSwitching) string.iptv_selected_line_unavailable else string.iptv_channel_unavailable
            )
        }

        val rightActionText = context.getString(
            if (isShowLineSwitching) string.iptv_line_switch else string.retry
        )
        val retryAction: (() -> Unit)? = if (isShowLineSwitching) {
            FunctionReferenceAdapter(
                0, this, TrimPlayerView::class.java,
                "showIptvLinePanelFromError", "showIptvLinePanelFromError()V", 0, 9
            )
        } else if (isIptvError) {
            PlayerViewAction(this, 0)
        } else {
            null
        }

        // autoRetryClose is false only when the button opens the line panel, and the retry action
        // is null for the unrecoverable codes, so no button shows for them.
        showPlayerError(message, rightActionText, retryAction, !isShowLineSwitching, mipmap.ic_player_error2)
    }

    /**
     * 统一的播放错误展示入口。
     * @param retryText 重试按钮文案
     * @param retryAction 重试动作，null 时不显示重试按钮
     */
    fun showPlayerError(
        message: String?,
        retryText: String? = null,
        retryAction: (() -> Unit)? = null,
        autoRetryClose: Boolean = true,
        errorIconRes: Int = mipmap.ic_player_error2
    ) {
        // Closes controls and tabs and clears controlsRequested before pausing, so the panel opens
        // over a bare video. ErrorRetryAction wraps the retry only when one is given; with null,
        // the panel has no positive button.
        hideAudioOnlyWave()
        controlsRequested = false
        resetControlState()
        pausePlayback()
        val action = ErrorRetryAction(this, retryAction, autoRetryClose, 1)
        binding.playErrorView.showError(
            message,
            retryText,
            null,
            if (retryAction != null) action else null,
            null,
            errorIconRes
        )
    }

    fun showErrorWithAction(
        message: String?,
        retryAction: (() -> Unit)? = null,
        secondAction: ClickAction? = null
    ) {
        // Unlike showPlayerError, the positive ErrorRetryAction is always set even when
        // retryAction is null, no button text is passed, and controlsRequested is cleared only
        // through resetControlState.
        hideAudioOnlyWave()
        resetControlState()
        pausePlayback()
        binding.playErrorView.showError(
            message,
            null,
            null,
            ErrorRetryAction(this, retryAction, true, 0),
            secondAction
        )
    }

    /**
     * 显示播放结束面板。
     * @param nextSeason 为 null 时显示“播放结束”，否则显示“下一集”并作为其点击回调
     */
    fun showPlayEnd(
        name: String,
        time: String,
        data_url: String?,
        poster_width: Int?,
        poster_height: Int?,
        nextSeason: ActionLambda?
    ) {
        // Stops the playback UI and zeroes the item's watched timestamp before filling the end
        // card. The title is play-end when nextSeason is null and next-play otherwise.
        stopPlaybackUi(false)
        val playerData = playerState
        playerData.playInfo?.item?.watchedTs = 0L
        ViewKt.visible(binding.playEndView)
        val playEndView = binding.playEndView
        playEndView.setTitle(playEndView.context.getString(if (nextSeason == null) string.play_end else string.next_play))
        playEndView.setName(name)
        playEndView.setTime(time)
        val isIptv = playerData.isIptv()
        val endBinding = playEndView.viewBinding
        PlayerKt.resizeByPoster(endBinding.ivPlayEnd, poster_width, poster_height, 1.75)
        // A URL counts as usable only if it is non-empty and does not contain the text null.
        // Otherwise Glide's pending request is cleared before the placeholder is set, so a late
        // load cannot replace the placeholder.
        val isFileImg = data_url != null && data_url.isNotEmpty() && !data_url.contains("null")
        if (isIptv) {
            if (isFileImg) {
                PlayerKt.loadImage(endBinding.ivPlayEnd, data_url, drawable.placeholder_iptv_large, drawable.placeholder_iptv_large)
            } else {
                Glide.with(endBinding.ivPlayEnd).clear(endBinding.ivPlayEnd)
                endBinding.ivPlayEnd.setImageResource(drawable.placeholder_iptv_large)
            }
        } else if (isFileImg) {
            PlayerKt.loadPoster(endBinding.ivPlayEnd, data_url)
        } else {
            Glide.with(endBinding.ivPlayEnd).clear(endBinding.ivPlayEnd)
            endBinding.ivPlayEnd.setImageResource(mipmap.video_placeholder)
        }
        playEndView.setOnReloadPlayClickListener(PlayerViewAction(this, 3))
        playEndView.setOnNextPlayClickListener(nextSeason)
    }

    // 显示播放器控制条，IPTV 模式下显示线路按钮
    fun showControls(autoHide: Boolean) {
        // Shows the control group and, by mode, either the IPTV views or the normal tab views; the
        // other set becomes invisible. With autoHide the hide timer is cancelled and restarted,
        // but it stays cancelled while the helper is holding. Without autoHide the timer is not
        // touched.
        val playerData = playerState
        val isIptv = playerData.isIptv()
        val helper = controller
        val hideTimer = helper.hideTimerHolder
        ViewKt.visible(helper.controlView)
        if (isIptv) {
            for (view in helper.normalViews) {
                ViewKt.invisible(view)
            }
            for (view in helper.iptvViews) {
                ViewKt.visible(view)
            }
        } else {
            for (view in helper.normalViews) {
                ViewKt.visible(view)
            }
            for (view in helper.iptvViews) {
                ViewKt.invisible(view)
            }
        }
        if (autoHide) {
            hideTimer.value.cancel()
            val timer = if (!helper.isHolding) hideTimer.value else null
            timer?.start()
        }
        // For IPTV with the tab page closed, a runnable is posted to the line button so it runs
        // after the visibility changes above.
        if (playerData.isIptv() && !isTabPageShowing()) {
            binding.iptvLineView.post(PlayerViewRunnable(this, 4))
        }
    }

    fun showResolutionSetting() {
        // The context must be an AppCompatActivity for the cast. A fragment found by tag is reset
        // to the routine list with focus, and the advanced lists are hidden. Otherwise a new
        // fragment without the auto option is added to the container. The container is shown
        // either way, and dispatchKeyEvent closes it on BACK while the error panel is visible.
        val hostActivity = context as AppCompatActivity?
        if (hostActivity != null) {
            val fragment = hostActivity.supportFragmentManager
                .findFragmentByTag("ResolutionSettingTag") as ResolutionSettingFragment?
            if (fragment == null) {
                val transaction = hostActivity.supportFragmentManager.beginTransaction()
                val resolutionFragment = ResolutionSettingFragment()
                val bundle = Bundle()
                bundle.putBoolean("show_auto", false)
                resolutionFragment.arguments = bundle
                resolutionFragment.resolutionListener = ListenerLambda(17, this)
                transaction.add(com.lorviro.tv.R.id.resolution_container, resolutionFragment, "ResolutionSettingTag")
                transaction.commit()
            } else {
                (fragment.binding as FragmentResoluionBinding).ltRoutine.requestFocus()
                (fragment.binding as FragmentResoluionBinding).ltRoutine.setSelectState(true)
                (fragment.binding as FragmentResoluionBinding).ltAdvanced.setSelectState(false)
                (fragment.binding as FragmentResoluionBinding).ltRoutine.setFocusChange(true)
                ViewKt.visible((fragment.binding as FragmentResoluionBinding).viewRoutine)
                ViewKt.gone((fragment.binding as FragmentResoluionBinding).viewAdvancedList)
                ViewKt.gone((fragment.binding as FragmentResoluionBinding).viewAdvancedListChild)
            }
            ViewKt.visible(binding.resolutionContainer)
        }
    }

    fun resumePlayback() {
        // The play icon is flipped back only when this view did the pausing and the player is
        // still paused; onStart is always sent.
        if (pausedByUser) {
            if (PlayerKt.playState(binding.trimVideo) == VideoPlayState.STATE_PAUSED) {
                controller.setPlaying(true)
            }
        }
        binding.trimVideo.videoController.onStart()
    }

    /**
     * Hides controls and tabs, marks playback not ready and pauses the controller; loading shows
     * only when asked, so end and error overlays are not covered by it.
     */
    fun stopPlaybackUi(showLoading: Boolean) {
        hideMainControls()
        controller.setTabsVisible(false)
        playbackReady = false
        binding.trimVideo.videoController.onPause()
        if (showLoading) {
            controller.showLoading()
        }
    }

    fun updateAudioOnlyView() {
        // The wave shows only for IPTV with audioOnlyFlag true and no error panel, and it plays or
        // pauses with the player state. Every other case hides it.
        if (playerState.isIptv()) {
            if (binding.playErrorView.visibility != VISIBLE && audioOnlyFlag == true) {
                if (binding.llAudioOnly.visibility != VISIBLE) {
                    ViewKt.visible(binding.llAudioOnly)
                }
                if (PlayerKt.playState(binding.trimVideo) == VideoPlayState.STATE_PAUSED) {
                    binding.lottieAudioOnlyWave.pauseAnimation()
                    return
                }
                binding.lottieAudioOnlyWave.playAnimation()
                return
            }
        }
        hideAudioOnlyWave()
    }

    fun updateIptvLine(forceUpdate: Boolean) {
        // Non-IPTV is ignored. forceUpdate shows the generic line label, as showIptvLineSwitch
        // needs; otherwise the current line name is shown, falling back to that label when the
        // name is blank.
        if (!playerState.isIptv()) return
        val iptvLineView = binding.iptvLineView
        iptvLineView.text = if (forceUpdate) {
            context.getString(string.iptv_line)
        } else {
            if (iptvLineName.isBlank()) context.getString(string.iptv_line) else iptvLineName
        }
        binding.iptvLineView.selectState = true
    }

    override fun onEvent(event: PlayerEvent) {
        // Acts only when the event's player is this view's media player (by identity) and the
        // state is already paused, so pauses of other players are ignored. Each event type returns
        // after its handling.
        if (event is PlayerPauseEvent) {
            if (videoView.ijkVideoView.mediaPlayer === event.player
                && PlayerKt.playState(videoView) == VideoPlayState.STATE_PAUSED
            ) {
                pausedByUser = true
                controller.setPlaying(false)
            }
            return
        }
        if (event is AspectRatioEvent) {
            PlayerKt.setAspectRatio(binding.trimVideo, event.ratio)
            return
        }
        if (event is PausePlaybackEvent) {
            pausePlayback()
            return
        }
        if (event is DecoderSwitchEvent) {
            binding.trimVideo.videoController.switchDecoder(event.isHardDecode) { switched ->
                if (switched) EventHub.main().post(DecoderChangedEvent(event.isHardDecode, true))
            }
            return
        }
        val playerData = playerState
        // Speed changes are ignored for IPTV. They are saved into the record when one exists and
        // applied to the tab and player. With audio passthrough configured, a follow-up runnable
        // is posted to the video view.
        if (event is SpeedChangeEvent) {
            if (!playerData.isIptv()) {
                val settings = PlayerHelpers.playSettings()
                val speed = event.speed
                val record = settings.record
                if (record != null) {
                    record.speed = speed
                    settings.save(record)
                }
                tabAdapter?.setSpeed(speed)
                PlayerKt.setPlaySpeed(binding.trimVideo, speed)
                if (PlaySettingsStore.audioPassthrough() > 0) {
                    binding.trimVideo.ijkVideoView.post(RunnableLambda(event, this, 22))
                }
            }
            return
        }
        if (event is FloatInfoVisibilityEvent) {
            binding.floatInfoView.visibility = if (!event.visible) GONE else VISIBLE
            return
        }
        // Buffer and cache ratios are capped at 1.0 before the seek bar is redrawn.
        if (event is CacheRangeEvent) {
            val seekBar = binding.playerInfoView.getSeekBar()
            // The seek bar shows the larger of the buffered and cached ratios as its secondary progress.
            val aheadRatio = maxOf(playerData.bufferedRatio(), playerData.cachedRatio()).coerceIn(0f, 1.0f)
            seekBar.secondaryProgress = (aheadRatio * seekBar.max).toInt()
            seekBar.invalidate()
        }
    }

    /**
     * Checks run in a fixed order. First, BACK with the resolution picker over an error panel
     * closes the picker. Next, a BACK key-down while tabs are requested closes the tabs. After
     * that, playback keys are handled only when prepared and when neither the error nor the end
     * panel is visible.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Unlike the next check, this one has no action filter, so both the down and up events of
        // BACK are consumed here.
        if (binding.resolutionContainer.visibility == VISIBLE && binding.playErrorView.visibility == VISIBLE
            && event != null && event.keyCode == KeyEvent.KEYCODE_BACK
        ) {
            ViewKt.gone(binding.resolutionContainer)
            binding.playErrorView.viewBinding.tvOriginalPlay.requestFocus()
            return true
        }
        if (controlsRequested && event != null && event.keyCode == KeyEvent.KEYCODE_BACK
            && event.action == KeyEvent.ACTION_DOWN
        ) {
            hideTabs(true)
            return true
        }
        // 播放错误面板或播放结束面板显示时，不处理播放控制按键
        if (playbackReady && event != null && binding.playErrorView.visibility != VISIBLE
            && binding.playEndView.visibility != VISIBLE
        ) {
            val action = event.action
            val playerData = playerState
            // A key-up of left/right ends a seek run for non-IPTV and still reaches the
            // superclass.
            if (action != KeyEvent.ACTION_DOWN) {
                if (action == KeyEvent.ACTION_UP) {
                    val keyCode = event.keyCode
                    if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && !playerData.isIptv()) {
                        seekByKey(event.keyCode, true)
                    }
                }
            } else {
                // OK on the focused IPTV line button opens the line panel.
                if (PlayerKt.isOkKey(event) && (playerData.isIptv() && binding.iptvLineView.hasFocus())) {
                    showIptvLineSwitch()
                    return true
                }
                // BACK with any control area visible closes the IPTV tab page, or collapses the
                // tab content when it has height, then hides the main controls.
                if (event.keyCode == KeyEvent.KEYCODE_BACK && controlsVisible()) {
                    if (isTabPageShowing()) {
                        hideTabs(true)
                    } else if (binding.tabContent.height > 0) {
                        controller.setTabsVisible(false)
                    }
                    hideMainControls()
                    return true
                }
                // Play/pause needs the tab page collapsed to height 0, the info panel's close
                // button not focused, and the resume switch panel hidden; the key is still passed
                // on to the superclass.
                if (binding.tabPageView.height == 0 && PlayerKt.isOkKey(event)
                    && !binding.floatInfoView.viewBinding.tvClose.isFocused
                ) {
                    if (binding.playerInfoView.viewBinding.playSwitchView.visibility != VISIBLE) {
                        if (PlayerKt.playState(binding.trimVideo) == VideoPlayState.STATE_PLAYING) {
                            pausePlayback()
                        } else if (PlayerKt.playState(binding.trimVideo) == VideoPlayState.STATE_PAUSED) {
                            resumePlayback()
                        }
                        binding.playerInfoView.requestFocus()
                        return super.dispatchKeyEvent(event)
                    }
                }
                // With controls hidden, MENU or DOWN opens them without starting the hide timer
                // and moves focus to the info view. Left/right seeks for non-IPTV and passes the
                // key on.
                if (binding.controlGroup.visibility != VISIBLE) {
                    when (event.keyCode) {
                        KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_DOWN -> {
                            // 菜单键或下键显示控制条，并让控制条获取焦点
                            showControls(false)
                            if (!binding.playerInfoView.isFocused) {
                                binding.playerInfoView.requestFocus()
                            }
                            return true
                        }

                        KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            if (!playerData.isIptv()) {
                                seekByKey(event.keyCode, false)
                            }
                            return super.dispatchKeyEvent(event)
                        }

                        else -> return super.dispatchKeyEvent(event)
                    }
                }
                // Reached when controls are already visible: they are shown again without touching
                // the hide timer, and the key continues to the superclass.
                showControls(false)
            }
            return super.dispatchKeyEvent(event)
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hideAudioOnlyWave()
        EventHub.main().unregister(this)
        EventHub.secondary().unregister(this)
        binding.tabPageView.viewTreeObserver.removeOnGlobalFocusChangeListener(this)
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        // Records the new focus only when both the tab page and tab bar are visible and the view
        // is a descendant of either one. The parent chain is walked up to the root, so focus
        // elsewhere leaves lastFocusedView unchanged.
        if (newFocus == null) {
            return
        }
        if (binding.tabPageView.visibility != VISIBLE || binding.tabView.visibility != VISIBLE) {
            return
        }
        var parent = newFocus.parent
        while (parent != null) {
            if (parent === binding.tabPageView || parent === binding.tabView) {
                lastFocusedView = newFocus
                return
            }
            parent = parent.parent
        }
    }

    override fun onStateChanged(state: VideoPlayState, e: VideoError?) {
        // State handling is posted to the activity's UI thread; with activity unset, the state
        // change is dropped.
        activity?.runOnUiThread {
            handlePlayState(state, e)
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int, videoWidth: Int, videoHeight: Int) {
        // Size changes are posted to the UI thread the same way, and are dropped while activity is
        // unset.
        activity?.runOnUiThread(VideoSizeRunnable(width, height, this))
    }

    fun setAudio(audioStream: AudioStream?) {
        // The audio panel is left unchanged during cloud transcoding and for a null stream.
        if (audioStream != null && !playerState.isCloudTranscoding()) {
            binding.floatInfoView.setAudioInfo(audioStream)
        }
    }

    fun setCloudInfo(infoModel: CloudStorageInfoModel) {
        // Does nothing without a tab adapter or when the stream is not cloud storage. When a cloud
        // item already exists, the new one is written into the last slot of the list; otherwise it
        // is appended.
        val adapter: TabItemAdapter? = tabAdapter
        if (adapter != null) {
            val items = adapter.items
            if (PlayerKt.isCloudStorage(Globals.playerData().streamInfo)) {
                val cloudItem = PlayerTabItem(
                    "id_cloud",
                    infoModel.getMaskName(),
                    true,
                    infoModel.isVip ?: false,
                    UiHelpers.cloudIcon(infoModel),
                    infoModel.isStrmType()
                )
                val existing = items.firstOrNull { it.isCloud }
                if (existing != null) {
                    adapter.setItem(items.size - 1, cloudItem)
                    return
                }
                adapter.addItem(cloudItem)
            }
        }
    }

    /**
     * The first call builds the tab adapter and pager. A live channel gets only the IPTV line
     * page. Other media get resolution (with auto), subtitle, audio, speed and video pages, with
     * an episode page inserted at index 0 when the player data asks for it. Later calls skip this
     * block.
     */
    fun setMediaInfo(media: PlayInfoModel) {
        var tabVisibility = INVISIBLE
        if (tabAdapter == null) {
            val tabView = binding.tabView
            val adapter = PlayerTabAdapter(context)
            tabAdapter = adapter
            adapter.onItemClick = PlayerViewCallback(this, 1)
            tabView.adapter = adapter
            val listener = PlayerViewCallback(this, 2)
            val videoFragment = VideoTabFragment()
            videoFragment.trimVideo = binding.trimVideo
            val tabs: ArrayList<SettingTabFragment> = if (isLiveChannel(media)) {
                arrayListOf(IptvLineTabFragment())
            } else {
                val resolutionFragment = ResolutionSettingFragment()
                val bundle = Bundle()
                bundle.putBoolean("show_auto", true)
                resolutionFragment.arguments = bundle
                val list = arrayListOf<SettingTabFragment>(
                    resolutionFragment,
                    SubtitleTabFragment(),
                    AudioTabFragment(),
                    SpeedTabFragment(),
                    videoFragment
                )
                if (playerState.showEpisodeTab()) {
                    list.add(0, EpisodeTabFragment())
                }
                list
            }
            for (tab in tabs) {
                tab.listener = listener
            }
            // activity must be set before the first call, since the fragment manager is taken from
            // it with a non-null assertion.
            val fragmentManager = activity!!.supportFragmentManager
            val pagerAdapter = TabPagerAdapter(fragmentManager, ArrayList<Fragment>(tabs))
            binding.tabPageView.adapter = pagerAdapter
            FragmentTabView.selectTab(binding.tabPageView, 0)
            tabPagerAdapter = pagerAdapter
        }
        // The line button shows for live channels only while controls are visible. The tab bar is
        // gone for live channels, visible when the control group is, and invisible otherwise.
        val isLive = isLiveChannel(media)
        binding.iptvLineView.visibility = if (isLive && controlsVisible()) VISIBLE else GONE
        val tabView: View = binding.tabView
        if (isLive) {
            tabVisibility = GONE
        } else if (binding.controlGroup.visibility == VISIBLE) {
            tabVisibility = VISIBLE
        }
        tabView.visibility = tabVisibility
        if (isLive) {
            updateIptvLine(false)
        } else {
            binding.iptvLineView.selectState = false
        }
        PlayerHelpers.playSettings().bind(media)
        binding.playerInfoView.setMediaInfo(media)
        showStartTips = true
        // A reload of the same media (the retry path) keeps its retry count.
        if (media.guid != retryMediaGuid) {
            retryMediaGuid = media.guid
            retryCount = 0
            trailerSkipShown = false
        }
    }

    /**
     * Picks the URL, skips when the same original URL and cast headers are already playing, then
     * builds an IjkOption. The option, subtitle font and rotation are handed to the player before
     * setVideoPath. A missing play link shows the invalid-operation panel. isFirstPlay is cleared
     * at the end, so the next startPosition call is for a repeat play.
     */
    fun setPlayInfo(playInfo: PlayPlayModel) {
        val transcodeForced = playerState.isTranscodeForced()
        val isDirectLink = playerState.isDirectLink()
        val playUrl: String
        if (isDirectLink) {
            playUrl = getDirectLinkPlayUrl()
            if (playUrl.isEmpty()) {
                showErrorPanel(context.getString(R.string.trim_error_invalid_operation), null)
                return
            }
        } else {
            playUrl = playInfo.getPlayUrl(videoView.videoDataController.isOriginal(), transcodeForced, playerState.isIptv())
        }
        // The skip applies only in original mode without forced transcoding; transcoded URLs
        // always restart.
        if (videoView.videoDataController.isOriginal() && !transcodeForced && lastPlayUrl == playUrl
            && headers == ConnectionState.castHeaders
        ) {
            return
        }

        val playLink = playInfo.playLink
        val original = videoView.videoDataController.isOriginal()
        // && binds before ||, so a direct link counts as direct play even when transcoding is
        // forced.
        val isDirectPlay = original && !transcodeForced || isDirectLink
        ViewKt.gone(binding.playErrorView)
        ViewKt.gone(binding.playEndView)
        if (playLink != null && playLink.isNotEmpty()) {
            binding.trimVideo.videoController.onPause()
            playbackReady = false
            audioOnlyFlag = null
            hideAudioOnlyWave()
            controller.showLoading()
            val forced = playerState.isTranscodeForced()
            val isIptv = playerState.isIptv()
            val isStrm = playerState.streamInfo?.cloudStorageInfo?.isStrmType() == true
            val settings = PlayerHelpers.playSettings()
            val option = IjkOption()
            // A decoder choice on the play model overrides the saved setting for one load and is
            // then cleared, so the next load goes back to the setting.
            val hardDecode = playInfo.isHardDecode
            option.isHardSolution = hardDecode ?: settings.isHardDecode()
            playInfo.isHardDecode = null
            option.audioOutput = PlayerKt.settingsStore().current().audioType
            val speed = settings.record?.speed ?: 1.0f
            // Passthrough is used only at exactly normal speed; a speed such as 1.5 disables it.
            if (speed == 1.0f) {
                option.audioPassthrough = PlaySettingsStore.audioPassthrough()
            } else {
                option.audioPassthrough = 0
            }
            // The server base URL, cast first, is attached only for server-proxied playback, never
            // for IPTV, direct links or STRM.
            val baseUrl = if (!isIptv && !playerState.isDirectLink() && !isStrm) {
                ConnectionState.castBaseUrl ?: ConnectionState.baseUrl
            } else {
                null
            }
            option.isUseOpensles = 0
            option.isLiveStream = isIptv
            val headerMap = getHeaderMap()
            option.isOrignal = isDirectPlay
            option.startTime = playerState.startPosition(playInfo.isFirstPlay)

            // IPTV 从打乱的 User-Agent 队列中轮流取用，避免连续两次相同
            val userAgent: String? = if (isIptv) {
                synchronized(PlayerHeaders) {
                    // The queue is refilled only when empty. After a shuffle, a first entry equal
                    // to the last agent used is swapped with the first entry that differs.
                    // Example: agents A, B, C with last B, shuffled to B, C, A, become C, B, A,
                    // and C is taken. With a single agent no swap is possible.
                    if (PlayerHeaders.userAgentQueue.isEmpty()) {
                        val list = PlayerHeaders.userAgents.toMutableList()
                        Collections.shuffle(list)
                        PlayerHeaders.userAgentQueue = ArrayList(list)
                        val lastUserAgent = PlayerHeaders.lastUserAgent
                        val queue = PlayerHeaders.userAgentQueue
                        if (queue.size > 1 && queue.first() == lastUserAgent) {
                            val swapIndex = queue.indexOfFirst { it != lastUserAgent }
                            if (swapIndex > 0) {
                                val first = queue[0]
                                queue[0] = queue[swapIndex]
                                queue[swapIndex] = first
                            }
                        }
                    }
                    val next = PlayerHeaders.userAgentQueue.removeAt(0)
                    PlayerHeaders.lastUserAgent = next
                    next
                }
            } else {
                headerMap?.get("User-Agent")
            }

            // Track ids and a fresh session id are made only for original, non-forced playback
            // without cloud transcoding; the session id is also withheld for IPTV and direct
            // links.
            val withTrackIds = !playerState.isCloudTranscoding() && videoView.videoDataController.isOriginal() && !forced
            val sessionId = if (withTrackIds) UUID.randomUUID().toString() else null
            val playSessionId = if (isIptv || playerState.isDirectLink()) null else sessionId
            option.playerHeaders = PlayerHeaders.build(
                baseUrl,
                headerMap,
                !isIptv && !playerState.isDirectLink() && !isStrm,
                playSessionId,
                userAgent
            )
            option.userAgent = userAgent
            if (withTrackIds) {
                val defaultSubtitle = getDefaultSubtitle()
                if (defaultSubtitle != null && defaultSubtitle.index != null) {
                    option.subtitleTrackId = defaultSubtitle.index!!
                }
                val stream = playerState.currentAudio()
                if (stream != null && stream.index != null) {
                    option.audioTrackId = stream.index!!
                }
            }

            val context = context
            // Cache options need the shared player data's video and its data controller; without
            // them no cache field is set. The rollout result chooses between the older fnmov cache
            // and the profile-based cache.
            val prefetch = FnCachePrefetch.config
            val prefetchRate = prefetch.rateBytesPerSecond
            val data = Globals.playerData()
            val trimVideo = data.trimVideo
            var fileSize = 0L
            if (trimVideo != null) {
                val videoDataController = trimVideo.videoDataController
                if (videoDataController != null) {
                    val streamInfo = data.streamInfo
                    val wrapper = streamInfo?.videoStream?.wrapper
                    // The rollout rate is "1" when the key is missing, "0" when present but null,
                    // and "0" when reading fails. Any failure while computing the rollout disables
                    // it.
                    val rollout = try {
                        val session = Globals.sessionStore()
                        val rolloutRate: Any = try {
                            val all = TRNConfigData(Globals.remoteConfig().values).getAll()
                            if (all != null && all.containsKey("media_player_fncache_rollout_rate")) {
                                all["media_player_fncache_rollout_rate"] ?: "0"
                            } else {
                                "1"
                            }
                        } catch (ex: RuntimeException) {
                            "0"
                        }
                        val serverGuid = session.currentServer()?.serverGuid
                        val userGuid = session.currentUser()?.guid
                        val isRemote = ConnectionState.remoteServerId != null || ConnectionState.castBaseUrl != null
                        PlayerHelpers.fnCacheRollout(rolloutRate, serverGuid, userGuid, isRemote)
                    } catch (ex: RuntimeException) {
                        FnCacheRollout(false, 0L)
                    }
                    val rolloutGroup = if (rollout.enabled) "fncache" else "legacy"
                    // rateUnits are read with scale 4, so 2500 gives 0.2500, printed as 0.25, and
                    // 10000 prints as 1. Zero is rebuilt with scale 0 so it prints as 0, not
                    // 0.0000.
                    val rateDecimal = BigDecimal.valueOf(rollout.rateUnits, 4)
                    val normalizedRate = if (rateDecimal.signum() == 0) {
                        BigDecimal(BigInteger.ZERO, 0)
                    } else {
                        rateDecimal.stripTrailingZeros()
                    }
                    option.fnCacheRolloutMetadata = mapOf(
                        "fncache_rollout_group" to rolloutGroup,
                        "fncache_rollout_rate" to normalizedRate.toPlainString(),
                        "fncache_rollout_unit" to "account"
                    )
                    // Caching needs the local flag, which counts as true when unset, and the
                    // remote switch equal to 1.
                    val enableFnCache = ConfigAccess.featureFlags().getBoolean("enable_fn_cache") ?: true
                    @Suppress("UNCHECKED_CAST")
                    val fnCacheSwitchOn =
                        ((PlayerRemoteFlags.fnCacheSwitch.valueProvider as () -> Any?).invoke() as Number).toInt() == 1
                    // Without rollout, the fnmov key is set for http, non-IPTV, non-STRM sources.
                    // The source must also be either a direct link whose quality is known not to
                    // be m3u8, or, with the remote fnmov flag, a server original that is not
                    // Blu-ray and is mp4/mov or cloud storage.
                    if (!rollout.enabled) {
                        @Suppress("UNCHECKED_CAST")
                        val fnMovCacheEnabled = (PlayerRemoteFlags.fnMovCache.valueProvider as () -> Any?).invoke() as Boolean
                        val directLink = data.isDirectLink()
                        val isM3u8 = data.currentQuality?.isM3u8
                        val orignal = option.isOrignal
                        val isBluray = streamInfo?.videoStream?.isBluray == true
                        val isMp4 = wrapper.equals("mp4", ignoreCase = true) || wrapper.equals("mov", ignoreCase = true)
                        val isCloud = PlayerKt.isCloudStorage(streamInfo)
                        val strm = streamInfo?.cloudStorageInfo?.isStrmType() == true
                        val isHttp = playUrl.startsWith("http", ignoreCase = true)
                        val iptv = data.isIptv()
                        if (enableFnCache && fnCacheSwitchOn && !strm && isHttp && !iptv && (directLink && isM3u8 == false
                                    || fnMovCacheEnabled && !directLink && orignal && !isBluray && (isMp4 || isCloud))
                        ) {
                            // The key is the media guid and resolution joined by an underscore;
                            // the one storage type checked below also gets a range size of 20.
                            option.setFnMovCacheKey(
                                context,
                                "${videoDataController.mediaGuid}_${data.currentQuality?.resolution}"
                            )
                            if (streamInfo?.cloudStorageInfo != null
                                && streamInfo.cloudStorageInfo?.cloudStorageType == CloudStorageType.QUARK.type
                            ) {
                                option.fnmovRangeSize = 20L
                            }
                        }
                    } else {
                        val isHttp = playUrl.startsWith("http", ignoreCase = true)
                        val iptv = data.isIptv()
                        val isBluray = streamInfo?.videoStream?.isBluray == true
                        val originalPlay = videoDataController.isOriginal() && !data.isTranscodeForced()
                        val isHls = wrapper.equals("hls", ignoreCase = true) || wrapper.equals("m3u8", ignoreCase = true)
                        val cloudStorageType = streamInfo?.cloudStorageInfo?.cloudStorageType
                        val cacheEnabled = enableFnCache && fnCacheSwitchOn
                        val directLink = data.isDirectLink()
                        val isM3u8 = data.currentQuality?.isM3u8
                        // A profile needs the cache switches, http, non-IPTV, non-Blu-ray and
                        // non-STRM. Direct links get the net-disk profile only when isM3u8 is
                        // false, and null gives none. Server original play of a non-HLS container
                        // gets net-disk for the listed cloud types and default otherwise.
                        // Transcoded play gets no profile.
                        val profile: FnCacheProfile? = if (cloudStorageType != CloudStorageType.STRM.type
                            && (cacheEnabled && isHttp && !iptv && !isBluray && playUrl.startsWith("http", ignoreCase = true))
                        ) {
                            if (directLink) {
                                if (isM3u8 == false) FnCacheProfile.NET_DISK else null
                            } else if (originalPlay && !isHls) {
                                when (cloudStorageType) {
                                    CloudStorageType.BAIDU.type,
                                    CloudStorageType.ALI.type,
                                    CloudStorageType.CLOUD115.type,
                                    CloudStorageType.QUARK.type,
                                    CloudStorageType.CLOUD123.type -> FnCacheProfile.NET_DISK

                                    else -> FnCacheProfile.DEFAULT
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        if (profile != null) {
                            val serverId = ConnectionState.remoteServerId ?: ConnectionState.localServerId
                            val mediaGuid = data.playInfo?.mediaGUID ?: ""
                            val videoGuid = data.playInfo?.videoGUID ?: ""
                            val resolution = videoDataController.resolution ?: ""
                            val bitrate = videoDataController.bitrate?.toString() ?: ""
                            val size = data.streamInfo?.fileStream?.size?.toString() ?: ""
                            // The key source joins server, media, video, resolution, bitrate, size
                            // and profile name with ":". It adds the URL when there is no media
                            // guid and the audio index during cloud transcoding, so different
                            // tracks get different keys. The source is then MD5-hashed and
                            // prefixed with video-.
                            val keyParts = arrayListOf(serverId, mediaGuid, videoGuid, resolution, bitrate, size, profile.name)
                            val currentMediaGuid = data.playInfo?.mediaGUID
                            if (currentMediaGuid == null || currentMediaGuid.isBlank()) {
                                keyParts.add(playUrl)
                            }
                            if (data.isCloudTranscoding()) {
                                val audioIndex = data.currentAudio()?.index ?: data.playInfo?.directLinkAudioIndex ?: -1
                                keyParts.add("cloud-transcode:audio=$audioIndex")
                            }
                            val keySource = keyParts.joinToString(":", transform = TransformLambda(6))
                            val keyDigest = MessageDigest.getInstance("MD5").digest(keySource.toByteArray(Charsets.UTF_8))
                            option.useFnCache = true
                            option.fnCacheKey = "video-" + keyDigest.joinToString("", transform = TransformLambda(7))

                            val businessKey = "video".trim()
                            if (businessKey.isEmpty()) {
                                throw IllegalArgumentException("TrimPlayCache businessKey must not be empty.")
                            }
                            val applicationContext = context.applicationContext
                            PlayCacheMode.entries.firstOrNull { it.name.equals("FN_CACHE", ignoreCase = true) }
                            val cacheRoot = File(applicationContext.cacheDir, "playcache")
                            // Characters outside A-Z, a-z, 0-9, dot, underscore and dash become
                            // underscores, and leading or trailing dots, underscores and dashes
                            // are trimmed. "video" stays "video", giving
                            // cacheDir/playcache/video/fn_cache. A name that trims to empty falls
                            // back to a SHA-256 digest of the key.
                            var dirName = Regex("[^A-Za-z0-9._-]").replace(businessKey, "_").trim('.', '_', '-')
                            if (dirName.isEmpty()) {
                                val hash = MessageDigest.getInstance("SHA-256").digest(businessKey.toByteArray(Charsets.UTF_8))
                                dirName = hash.joinToString("", transform = TransformLambda(3))
                            }
                            val businessDir = File(cacheRoot, dirName)
                            option.fnCacheDir = File(businessDir, "fn_cache").absolutePath
                            option.fnCacheScheduleProfile = profile.name
                            option.fnCacheFilePageControlEnabled =
                                (FnCacheFlags.holder.value as FnCacheFlagState).filePageControlEnabled
                            option.fnCacheForwardPrefetchBytes = prefetch.forwardBytes
                            option.fnCacheAdaptivePrefetchEnabled = prefetch.adaptiveEnabled
                            // Prefetch is on only when both the rate and the forward byte count
                            // are non-zero.
                            option.fnCachePrefetchEnabled = prefetchRate != 0L && option.fnCacheForwardPrefetchBytes != 0L
                            option.fnCachePrefetchRateBytesPerSecond = NumberUtils.toRateValue(prefetchRate)
                        }
                    }
                }
            }

            val bitrate = videoView.videoDataController.bitrate
            option.bitRate = bitrate ?: 0L
            val fileStream = playerState.streamInfo?.fileStream
            if (fileStream != null) {
                val size = fileStream.size
                if (size != null) {
                    fileSize = size
                }
            }
            option.fileSize = fileSize
            // The flag is 1 only for the one device Dolby profile compared here, and 0 for every
            // other profile.
            option.dolbyVision = if (DeviceCapabilities.dolbyVision == DolbyProfile.Dolby5) 1 else 0
            option.maxSubtitleCanvasSize = AutoSizeUtils.dp2px(context, 4096.0f)
            @Suppress("UNCHECKED_CAST")
            option.isAsyncRelease = (PlayerRemoteFlags.asyncRelease.valueProvider as () -> Any?).invoke() as Boolean
            // The option is set before applySubtitleFont writes a font path into the same object,
            // and both happen before setVideoPath starts loading.
            binding.trimVideo.videoController.setIjkOption(option)
            applySubtitleFont(option)
            val rotation = playerState.streamInfo?.videoStream?.rotation ?: 0
            videoView.videoController.setRotation(rotation)
            binding.trimVideo.videoController.setVideoPath(playUrl)
            // The URL and cast headers stored here feed the skip check at the start of the next
            // call.
            lastPlayUrl = playUrl
            headers = ConnectionState.castHeaders

            val floatInfoView = binding.floatInfoView
            floatInfoView.playUrl = playLink
            if (isDirectPlay) {
                floatInfoView.showOriginalInfo()
            } else {
                floatInfoView.showTranscodeInfo(playLink)
            }
            // With real-time refresh the info panel's timer is cancelled and started again for the
            // new stream.
            if (PlayerInfoView.isRealtimeRefresh()) {
                floatInfoView.refreshTimer?.cancel()
                floatInfoView.isTimerStopped = false
                floatInfoView.refreshTimer?.start()
            }
        } else {
            showErrorPanel(context.getString(R.string.trim_error_invalid_operation), null)
        }
        playInfo.isFirstPlay = false

        // 内置字幕不可用时清空外挂字幕路径
        val data = Globals.playerData()
        val currentSubtitle = data.currentSubtitle
        if (currentSubtitle != null && !currentSubtitle.isExternal()) {
            // == false treats a null result like true, so only a definite false clears the
            // subtitle file path.
            if (data.currentSubtitle?.isExtraFileUseful(isDirectPlay) == false) {
                data.trimVideo?.videoDataController?.subtitle?.filePath = ""
            }
        }
    }

    fun setQuality(playQuality: PlayQualityModel) {
        // IPTV is ignored. The resolution tab is relabelled only when that item exists.
        if (playerState.isIptv()) {
            return
        }
        val adapter = tabAdapter
        if (adapter != null) {
            val adapterContext = adapter.context
            val index = adapter.items.indexOfFirst { it.id == "id_resolution" }
            if (index >= 0) {
                val title = if (playQuality.isAuto()) {
                    adapterContext.getString(string.auto)
                } else if (playQuality.isOriginalQuality()) {
                    adapterContext.getString(string.original_painting)
                } else {
                    // Values ending in K are upper-cased, progressive ones get P, and the rest are
                    // upper-cased. Example: 1080 progressive gives 1080P, 4k gives 4K, and 1080i
                    // not progressive gives 1080I.
                    val resolution = playQuality.resolution ?: ""
                    val progressive = playQuality.progressive
                    val upper = resolution.uppercase()
                    val label = if (upper.endsWith("K", false)) {
                        resolution.uppercase()
                    } else if (progressive) {
                        resolution + "P"
                    } else {
                        resolution.uppercase()
                    }
                    label
                }
                adapter.setItem(index, PlayerTabItem("id_resolution", title, false, false, null, false))
            }
        }
        // The flag is cleared for any quality that is not auto.
        if (playQuality.isOneselfHandle && !playQuality.isAuto()) {
            playQuality.isOneselfHandle = false
        }
        val floatInfoView = binding.floatInfoView
        // Without real-time refresh, an original quality without forced transcoding shows original
        // info, and otherwise transcode info is shown for the stored URL if there is one. With
        // real-time refresh, original info is always shown.
        if (!PlayerInfoView.isRealtimeRefresh()) {
            if (playQuality.isOriginalQuality() && !Globals.playerData().isTranscodeForced()) {
                floatInfoView.showOriginalInfo()
                return
            }
            val url = floatInfoView.playUrl
            if (url != null) {
                floatInfoView.showTranscodeInfo(url)
            }
            return
        }
        floatInfoView.showOriginalInfo()
    }

    override fun syncTime(position: Long, duration: Long, positionStr: String, durationStr: String) {
        binding.playerInfoView.setProgressText("$positionStr / $durationStr")
        // 更新信息面板时间
        binding.tvProgress.text = positionStr
        // 片尾跳过提示
        val skipSeconds = playerState.endingSkipSeconds()
        // The ending-skip tip fires once, guarded by trailerSkipShown, when the remaining whole
        // seconds lie between 3 and the configured skip seconds. Example: duration 3600000,
        // position 3590000 and skip 15 leave 10, so the toast shows and a runnable is scheduled
        // 3500 ms later. Integer division truncates, so 2999 left counts as 2 and no longer
        // matches.
        if (skipSeconds > 0 && duration > 0L && !trailerSkipShown) {
            val secondsLeft = (duration - position) / 1000
            if (secondsLeft in 3L..skipSeconds.toLong()) {
                val tips = context.getString(string.movie_trailer_auto_skip_tips)
                val nextName = getNextName()
                // The suffix naming the next title is added only when getNextName returns a
                // non-empty label.
                val message = if (nextName != null && nextName.isNotEmpty()) {
                    StringBuilder(tips)
                        .append(context.getString(string.movie_trailer_auto_skip_tips_suffix, nextName))
                        .toString()
                } else {
                    tips
                }
                Toasts.show(1, message, false)
                handler.postDelayed(PlayerViewRunnable(this, 1), 3500L)
                trailerSkipShown = true
            }
        }
    }

    /**
     * Progress arrives through syncTime; this callback is left empty.
     */
    override fun syncProgress(progress: Int, total: Int) {}

    fun hideTabs(reset_progress: Boolean) {
        // Tabs are hidden and the line label restored on every call. Only when controlsRequested
        // was set is it cleared and, with reset_progress, a runnable posted to the tab content
        // after 300 ms.
        val wasRequested = controlsRequested
        controller.setTabsVisible(false)
        updateIptvLine(false)
        if (wasRequested) {
            controlsRequested = false
            if (reset_progress) {
                binding.tabContent.postDelayed(PlayerViewRunnable(this, 2), 300L)
            }
        }
    }

    /**
     * 显示 IPTV 线路切换面板，仅 IPTV 模式生效
     */
    fun showIptvLineSwitch() {
        // Shows the generic line label, opens the tabs, then posts a runnable to the tab page so
        // it runs after the tabs become visible.
        updateIptvLine(true)
        controller.setTabsVisible(true)
        binding.tabPageView.post(PlayerViewRunnable(this, 2))
    }

    fun seekByKey(keyCode: Int, viaControl: Boolean) {
        // viaControl is true on key-up: progress is synced, the seek indicator is shown in its
        // non-preview form, and the run ends by zeroing lastKeyTime.
        if (viaControl) {
            binding.trimVideo.seekController.updateProgress()
            controller.showSeek(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT, false)
            lastKeyTime = 0L
            return
        }

        // The step grows with the time since the run began. Up to 3 s gives 10 s, then 40 s, 60 s
        // and 80 s, and more than 6 s gives 120 s. Example: a key held 4.5 s moves 60000 ms per
        // repeat.
        val step: Int
        // 第一次按键10S
        if (lastKeyTime <= 0L) {
            lastKeyTime = SystemClock.elapsedRealtime()
            step = 10000
        } else {
            val keyDiff = SystemClock.elapsedRealtime() - lastKeyTime
            step = if (keyDiff > 6000L) {
                120000
            } else if (keyDiff > 5000L) {
                80000
            } else if (keyDiff > 4000L) {
                60000
            } else if (keyDiff > 3000L) {
                40000
            } else {
                10000
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            controller.showSeek(false, true)
            binding.trimVideo.seekController.setRetreat(step)
        } else {
            controller.showSeek(true, true)
            binding.trimVideo.seekController.setForward(step)
        }
        // SeekStartEvent is posted on the main hub after each key-down step.
        EventHub.main().post(SeekStartEvent)
    }

    fun onPlayEndAction(next: Boolean) {
        // Pauses, posts whether next was chosen, then asks for a reload through resetPlayerState.
        pausePlayback()
        EventHub.main().post(PlayEndActionEvent(next))
        resetPlayerState(this)
    }

    fun resetControlState() {
        // Clears the tab request, then hides the main controls and the tabs; hideTabs sees the
        // flag already false, so it posts no delayed reset.
        controlsRequested = false
        hideMainControls()
        hideTabs(true)
    }

    // ── Calls of the player screen ──

    /** What the player is doing, as the screen asks it. */
    inner class PlayerStatus {
        fun isPlaying(): Boolean = PlayerKt.playState(videoView) == VideoPlayState.STATE_PLAYING
    }

    val playerStatus: PlayerStatus get() = PlayerStatus()

    val viewBinding: ViewTrimPlayerBinding get() = binding

    /** The IPTV line label. */
    var lineText: String
        get() = iptvLineName
        set(value) {
            iptvLineName = value
            updateIptvLine(false)
        }

    val isErrorShowing: Boolean
        get() = binding.playErrorView.visibility == VISIBLE

    fun showInfoPanel(show: Boolean) {
        if (show) showControls(true)
    }

    fun pausePlayer() = pausePlayback()

    fun resumePlayer() = resumePlayback()

    fun showLoading(show: Boolean) {
        if (show) controller.showLoading() else controller.hideLoading()
    }

    /** An error of the play request, with an action that plays the next episode when one exists. */
    fun showError(error: PlayErrorModel, playNext: (() -> Unit)?) {
        // A code with a message of its own (no valid licence) shows that message (ResultHandler kind 3).
        val msg = (unnamed.ResultHandler(3).invoke(error.code, error.msg) as String?)?.takeIf { it.isNotEmpty() }
            ?: context.getString(string.play_error)
        showErrorPanel(msg, playNext)
    }

    fun showError(msg: String?, retry: (() -> Unit)?) = showErrorPanel(msg, retry)

    fun clearLineInfo() {
        iptvLineName = ""
        updateIptvLine(false)
    }

    fun reloadPlayer() = resetPlayerState(this)

    fun buildInfoText(): String = iptvLineName

    fun updateInfo(text: String) {
        if (playerState.isIptv()) binding.iptvLineView.text = text.ifBlank { context.getString(string.iptv_line) }
    }

    /** The player reported its tracks: the audio list is rebuilt from them. */
    fun refreshAudioTrack() = playerState.refreshStreams()

    fun onBuffering(buffering: Boolean) {
        if (buffering) controller.showLoading() else if (playbackReady) controller.hideLoading()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun isLiveChannel(model: PlayInfoModel): Boolean {
            // Either the play model's own type or its item's type being LiveChannel marks the
            // media as live.
            return model.type == "LiveChannel" || model.item?.type == "LiveChannel"
        }

        @JvmStatic
        fun resetPlayerState(view: TrimPlayerView) {
            view.controller.showLoading()
            EventHub.main().post(ReloadEvent(null))
        }

        // 在流列表中按类型查找是否存在对应的流
        private fun hasStreamOfType(streams: ArrayList<IjkMediaMeta.IjkStreamMeta>?, type: String): Boolean {
            // A null or empty list gives false; the type comparison ignores case, and a null type
            // never matches.
            if (streams.isNullOrEmpty()) return false
            return streams.any { it.mType?.equals(type, ignoreCase = true) == true }
        }
    }
}
