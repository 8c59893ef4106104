/*
 * A TV overlay that fills its parent and shows video, audio, file and transcode details for the
 * current playback. Values come from three paths: stream entities passed to setVideoInfo,
 * setAudioInfo and setFileInfo; the ijk player's media metadata, read through the parent
 * TrimPlayerView in refreshMetaInfo; and a transcode-statistics request started by loadPlayLink.
 * Each path writes into rows of the inflated binding and shows or hides the optional rows. The
 * base play-type label is kept in playType so the decoder suffix can be applied again later. Most
 * branches read global state from UserSession, such as cloud direct, original quality, transcoding
 * and stream info.
 */
package com.lorviro.tv.widgets.play

import android.util.Log
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.MediaFile
import com.lorviro.base.entity.detail.VideoStream
import com.lorviro.base.entity.play.Audio
import com.lorviro.base.entity.play.TranscodeStatisModel
import com.lorviro.base.entity.play.Video
import com.lorviro.base.network.BaseResponse
import com.lorviro.player.widget.debug.PlaybackTransportDebugRow
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewPlayInfoBinding
import tv.danmaku.ijk.media.player.IjkMediaMeta
import unnamed.Action
import unnamed.AppConfig
import unnamed.AppNetwork
import unnamed.ClickListener
import unnamed.FnIdRequest
import unnamed.FormatUtils
import unnamed.HideTimer
import unnamed.MultiActionCallback
import unnamed.UserSession
import unnamed.hideView
import unnamed.isHlsOrDirect
import unnamed.orEmptyString
import unnamed.orZero
import unnamed.showView
import unnamed.Callback3
import unnamed.isOriginalQuality
import kotlin.math.log10
import kotlin.math.pow

/**
 * TV 端播放信息层：展示视频、音频、文件及转码信息。
 *
 * 展示内容：
 *  - 串流格式/类型（转码/Direct/Strm）
 *  - 视频编码/音频编码/声道/编码器
 *  - 动态范围
 *  - 帧率/丢帧/坏帧/转码帧率/服务器 GPU
 *  - 码率
 *  - 文件大小
 *  - 解码方式/编码方式
 */
class PlayerInfoView : ConstraintLayout {

    companion object {
        private const val DEFAULT_INT = 0

        /**
         * Returns true only when a play quality is selected and it reports original quality; a
         * null quality counts as false.
         */
        private fun isOriginalQualityPlay(): Boolean {
            return UserSession.instance.playQuality?.isOriginalQuality() == true
        }

        private fun isCloudDirectPlay(): Boolean {
            return UserSession.instance.isCloudDirect()
        }

        /** Real-time refresh of the info panel is a debug option, off in the app. */
        @JvmStatic
        fun isRealtimeRefresh(): Boolean = false
    }

    constructor(context: Context) : this(context, null)

    /**
     * Makes the overlay focusable, including in touch mode, and sizes it to the parent. It
     * inflates the binding into itself and builds the debug row and the reason map, so every other
     * method can rely on these vals.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isFocusable = true
        isClickable = true
        isFocusableInTouchMode = true
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )

        binding = ViewPlayInfoBinding.inflate(LayoutInflater.from(context), this, true)
        // The getter reference is handed over, not a transport line read at construction time.
        debugRow =
            PlaybackTransportDebugRow(
                view = binding.tvPlaybackTransportDebug,
                enabled = { AppConfig.debugPlaybackTransportLine() },
            )

        // 转码原因映射
        reasonLabels = mapOf(
            1 to R.string.transcoding_reason_for_video_quality,
            2 to R.string.transcoding_reason_for_subtitles,
            3 to R.string.transcoding_reason_for_subtitle_compatibility,
            4 to R.string.transcoding_reason_for_video_codec,
            5 to R.string.transcoding_reason_for_video_audio_codec,
            6 to R.string.transcoding_reason_for_color
        )
    }

    private val binding: ViewPlayInfoBinding

    /** The view's binding, for hosts that reach its parts. */
    val viewBinding: ViewPlayInfoBinding get() = binding
    private val debugRow: PlaybackTransportDebugRow
    /**
     * Created on the first show, cancelled whenever the view hides, and dropped on detach.
     */
    private var hideTimer: HideTimer? = null
    /**
     * The play-source label without the hard or soft decoding suffix. It stays null until
     * refreshPlayInfo or a transcode response sets it, and until then updatePlayTypeText does
     * nothing.
     */
    private var playType: String? = null
    /**
     * Once true, refreshMetaInfo returns at once, so player metadata is applied only until this
     * latch closes.
     */
    private var audioInfoLoaded = false
    private var pendingText: String? = null

    private val reasonLabels: Map<Int, Int>

    /**
     * Showing passes the current player to the debug row and restarts the hide timer. Hiding stops
     * both.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        if (visibility == VISIBLE) {
            // If the parent is not a TrimPlayerView, or any link in the chain is missing, the
            // debug row gets null.
            val mediaPlayer = (parent as? TrimPlayerView)?.videoView?.ijkVideoView?.mediaPlayer
            debugRow.onShown(mediaPlayer)

            if (hideTimer == null) {
                hideTimer = HideTimer(this)
            }
            // Cancelling before starting means every show restarts the countdown from a cancelled
            // timer.
            hideTimer?.cancel()
            hideTimer?.start()
        } else {
            debugRow.onHidden()
            hideTimer?.cancel()
        }
    }

    /**
     * Clearing the timer means a show after reattachment builds a new HideTimer bound to this
     * view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        debugRow.onHidden()
        hideTimer?.cancel()
        hideTimer = null
    }

    /** The play link of the stream shown, set by the player view. */
    var playUrl: String? = null

    /** Periodic refresh of the panel, only with real-time refresh on. */
    var refreshTimer: android.os.CountDownTimer? = unnamed.PlayerCountDownTimer(this)
    var isTimerStopped = false

    /** Shows the rows of original (direct) playback. */
    fun showOriginalInfo() = refreshPlayInfo()

    /** Shows the rows of a transcode, with its statistics requested for playLink. */
    fun showTranscodeInfo(playLink: String) {
        refreshPlayInfo()
        loadPlayLink(playLink)
    }

    fun setOnCloseClickListener(method: Action) {
        binding.tvClose.setOnClickListener(ClickListener(method, 3))
    }

    /**
     * Bit depth and pixel format are hidden first, so they reappear only when the new stream
     * carries values for them. A null stream leaves every other row unchanged.
     */
    fun setVideoInfo(videoStream: VideoStream?) {
        hideView(binding.plBitDepth)
        hideView(binding.plPixelFormat)

        if (videoStream != null) {
            binding.plCodec.setValueText(videoStream.codecName.orEmptyString().uppercase())
            binding.plDynamicRange.setValueText(videoStream.colorRangeType.orEmptyString().uppercase())

            // Both sides must be positive. For example, width 1920 with height 0 shows "-".
            if (videoStream.width.orZero() > 0 && videoStream.height.orZero() > 0) {
                binding.plResolution.setValueText("${videoStream.width}x${videoStream.height}")
            } else {
                binding.plResolution.setValueText("-")
            }

            if ((videoStream.bps ?: 0L) > 0L) {
                binding.plBitrate.setValueText(FormatUtils.formatBitrate(videoStream.bps ?: 0L, false))
            } else {
                binding.plBitrate.setValueText("-")
            }

            // Play resolution is written here only for cloud direct or untranscoded original
            // quality, and uses the spaced "W x H" form. Otherwise it comes from refreshPlayInfo
            // or the transcode response.
            if (isCloudDirectPlay() || (isOriginalQualityPlay() && !UserSession.instance.isTranscoding())) {
                binding.plPlayResolution.setValueText("${videoStream.width} x ${videoStream.height}")
            }

            binding.plVideoRate.setValueText(videoStream.avgFrameRate.orEmptyString().uppercase())

            // A null or zero bit depth keeps the row hidden from the reset above.
            videoStream.bitDepth?.takeIf { it > 0 }?.let {
                binding.plBitDepth.setValueText(it.toString())
                showView(binding.plBitDepth)
            }

            videoStream.pixFmt?.takeIf { !it.isBlank() }?.let {
                binding.plPixelFormat.setValueText(it)
                showView(binding.plPixelFormat)
            }

            // The second write decides the final text: the uppercased wrapper, or an empty string
            // when wrapper is null.
            binding.plWrapper.setValueText(videoStream.wrapper.orEmptyString())
            videoStream.wrapper?.let { wrapper ->
                binding.plWrapper.setValueText(wrapper.uppercase())
            } ?: binding.plWrapper.setValueText("")
        }
    }

    /**
     * A null stream writes nothing, so the audio rows keep their previous values.
     */
    fun setAudioInfo(audioStream: AudioStream?) {
        if (audioStream != null) {
            binding.plAudioCodec.setValueText(audioStream.codecName.orEmptyString().uppercase())

            if (audioStream.channels.orZero() > 0) {
                binding.plChannel.setValueText(audioStream.channels.orZero().toString())
            } else {
                binding.plChannel.setValueText("-")
            }

            if (!audioStream.sampleRate.isNullOrEmpty()) {
                binding.plSampling.setValueText("${audioStream.sampleRate} Hz")
            } else {
                binding.plSampling.setValueText("-")
            }

            // When bps is null or not numeric, plCodeFrame is left untouched. A parsed "0" shows
            // "-".
            audioStream.bps?.toLongOrNull()?.let {
                if (it > 0L) {
                    binding.plCodeFrame.setValueText(FormatUtils.formatBitrate(it, false))
                } else {
                    binding.plCodeFrame.setValueText("-")
                }
            }
        }
    }

    /**
     * The unit index is floor(log base 1024 of size). For example, 1572864 bytes gives 2.058,
     * truncated to 2, so the text is 1572864 / 1048576 = "1.50 MB". A null file or a size of 0
     * shows "-".
     */
    fun setFileInfo(mediaFile: MediaFile?) {
        val fileSize = mediaFile?.size ?: 0L
        binding.plFileSize.setValueText(
            if (fileSize > 0L) {
                if (fileSize <= 0L) {
                    "0 B"
                } else {
                    val units = arrayOf("B", "KB", "MB", "GB", "TB")
                    val size = fileSize.toDouble()
                    val unitIndex = (log10(size) / log10(1024.0)).toInt()
                    String.format("%.2f %s", size / 1024.0.pow(unitIndex), units[unitIndex])
                }
            } else {
                "-"
            }
        )
    }

    /**
     * 从 IjkMediaMeta 解析音轨 + 编码器并补充到播放信息。
     */
    fun refreshMetaInfo() {
        // The metadata has already been applied and the latch is closed.
        if (audioInfoLoaded) return

        // With no player or no metadata, nothing changes and the latch stays open, so a later call
        // tries again.
        getIjkMetaData()?.let { meta ->
            refreshPlayInfo()

            // This replaces the quality-list bitrate that refreshPlayInfo just wrote with the
            // bitrate from the player metadata.
            binding.plPlayBitrate.setValueText(FormatUtils.formatBitrate(meta.mBitrate, false))

            meta.mAudioStream?.let { audio ->
                val codecName = audio.mCodecName
                // The channel count is the number of bits set in the channel-layout mask, and the
                // channel row shows that number whenever it is positive.
                val channelLayout = java.lang.Long.bitCount(audio.mChannelLayout)
                val sampleRate = meta.mAudioStream?.mSampleRate?.toString()
                val bitrate = meta.mAudioStream?.mBitrate?.toString()
                setAudioInfo(
                    AudioStream(
                        bps = bitrate,
                        codecName = codecName,
                        channels = channelLayout,
                        sampleRate = sampleRate
                    )
                )
            }
            val mediaInfo = UserSession.instance.streamInfo

            // For strm m3u8 sources the video rows are rebuilt from the player. The wrapper is the
            // first comma-separated format entry; for example, "mov,mp4" becomes "mov", which
            // setVideoInfo shows as "MOV". The stream bitrate is the overall metadata bitrate.
            if (mediaInfo?.cloudStorageInfo?.isStrmM3u8 == true && meta.mVideoStream != null) {
                val formatName = meta.getString("format")?.split(",")?.firstOrNull()
                val videoDecoder = meta.mVideoStream?.mCodecName
                val videoWidth = meta.mVideoStream?.mWidth
                val videoHeight = meta.mVideoStream?.mHeight
                val videoBandwidth = meta.mBitrate.toLong()
                val fps = meta.mVideoStream?.fpsInline
                setVideoInfo(
                    VideoStream(
                        wrapper = formatName,
                        codecName = videoDecoder,
                        width = videoWidth,
                        height = videoHeight,
                        avgFrameRate = fps,
                        bps = videoBandwidth
                    )
                )
            }

            val isPlaySource = UserSession.instance.streamInfo?.cloudStorageInfo?.isStrmType() == true
            // The latch stays open only for strm sources that are HLS or direct, so those keep
            // refreshing on every call. For all other sources it closes as soon as the metadata
            // contains an audio stream.
            audioInfoLoaded = !isPlaySource || !UserSession.instance.streamInfo.isHlsOrDirect()

            if (audioInfoLoaded) {
                audioInfoLoaded = meta.mAudioStream != null
            }
        }
    }

    /**
     * Walks from the parent to the player's media info. It returns null when any step along the
     * way is missing.
     */
    private fun getIjkMetaData(): IjkMediaMeta? {
        val trimPlayerView = parent as? TrimPlayerView
        return trimPlayerView?.videoView?.ijkVideoView?.mediaPlayer
            ?.getMediaInfo()
            ?.mMeta
    }

    /**
     * 刷新回放来源 + 回放方式文本。
     */
    fun refreshPlayInfo() {
        // Resets the transcode-only rows to hidden; loadPlayLink shows llPlayInfo2 again when it
        // runs.
        hideView(binding.llPlayInfo2)
        hideView(binding.plPlayAudioChannels)
        hideView(binding.plPlayAudioEncoder)
        hideView(binding.plPlayDynamicRange)
        hideView(binding.plPlayEncoder)

        // A strm source takes precedence over cloud direct when choosing the label.
        setPlayType(
            if (UserSession.instance.streamInfo?.cloudStorageInfo?.isStrmType() == true) {
                context.getString(R.string.play_type_strm)
            } else if (isCloudDirectPlay()) {
                context.getString(R.string.play_cloud_direct)
            } else {
                context.getString(R.string.play_over)
            }
        )

        hideView(binding.tvPlayReason)

        // Only a stream with positive width and height overwrites the play resolution; otherwise
        // the previous text stays.
        UserSession.instance.currentVideoStream()?.takeIf { stream ->
            stream.width.orZero() > 0 && stream.height.orZero() > 0
        }?.let {
            binding.plPlayResolution.setValueText("${it.width} x ${it.height}")
        }

        // Prefers the original-quality entry in the quality list and falls back to the first
        // entry. An empty list leaves the bitrate unchanged, and a null bitrate is formatted as 0.
        if (!isCloudDirectPlay()) {
            UserSession.instance.qualityList.firstOrNull { it.isOriginalQuality() }?.let {
                binding.plPlayBitrate.setValueText(FormatUtils.formatBitrate(it.bitrate ?: 0L, false))
            } ?: run {
                UserSession.instance.qualityList.firstOrNull()?.let {
                    binding.plPlayBitrate.setValueText(FormatUtils.formatBitrate(it.bitrate ?: 0L, false))
                }
            }
        }
    }

    private fun setPlayType(text: String) {
        playType = text
        updatePlayTypeText()
    }

    /**
     * Rebuilds the label from the stored base. When no controller is available, decodeHard is null
     * and the base text is shown without a decoding suffix.
     */
    fun updatePlayTypeText() {
        val base = playType ?: return
        val decodeHard = UserSession.instance.trimVideo?.videoController?.isVideoDecoder()
        val finalText = when (decodeHard) {
            true -> context.getString(R.string.play_info_client_hard_decoding, base)
            false -> context.getString(R.string.play_info_client_soft_decoding, base)
            null -> base
        }
        binding.tvPlayType.setValueText(finalText)
    }

    /**
     * 从播放链接请求转码信息。
     */
    fun loadPlayLink(playLink: String) {
        // It exits under the same conditions that let setVideoInfo write the direct play
        // resolution, so the transcode rows appear only for a selected, non-direct, transcoded or
        // non-original quality.
        if (isCloudDirectPlay()) return
        if (UserSession.instance.playQuality == null) return
        if (isOriginalQualityPlay() && !UserSession.instance.isTranscoding()) return

        showView(binding.llPlayInfo2)

        // A successful response is routed to onTranscodeStatisReceived.
        @Suppress("UNCHECKED_CAST")
        val successCall: Callback3 =
            { response -> onTranscodeStatisReceived(response as BaseResponse<TranscodeStatisModel>) }

        // A failed request leaves the transcode rows as they are and is only logged.
        val failCall: (Any?, Any?) -> Any? = { error, _ -> Log.w("PlayerInfoView", "transcode statis request failed: $error") }

        AppNetwork.launchRequest(FnIdRequest(playLink, null, 11), failCall, successCall, false)
    }

    /**
     * A response without data changes nothing. Otherwise it overrides resolution and bitrate,
     * leaving the bitrate empty when absent, and resets the play type. Resetting the play type
     * also applies the decoder suffix again.
     */
    private fun onTranscodeStatisReceived(response: BaseResponse<TranscodeStatisModel>) {
        response.data?.let { data ->
            binding.plPlayResolution.setValueText(data.resolution.orEmpty())
            data.bitrate?.let {
                binding.plPlayBitrate.setValueText(FormatUtils.formatBitrate(it.toLong(), false))
            } ?: binding.plPlayBitrate.setValueText("")

            setTransVideoData(data.video)
            setTransAudioData(data.audio)
            setTransReason(data.transcodingReason)

            if (data.transcoded == true) {
                setPlayType(context.getString(R.string.transcoding_play))
            } else {
                setPlayType(context.getString(R.string.play_over))
            }
        }
    }

    /**
     * Each optional row is shown only when its field is present, and a present 0 is still
     * displayed. A null video hides every row.
     */
    private fun setTransVideoData(video: Video?) {
        if (video != null) {
            if (!video.encoder.isNullOrEmpty()) {
                showView(binding.plPlayEncoder)
                binding.plPlayEncoder.setValueText(video.encoder!!)
            } else {
                hideView(binding.plPlayEncoder)
            }

            binding.plPlayDynamicRange.let {
                if (video.dynamicRange?.isNotEmpty() == true) {
                    showView(it)
                    it.setValueText(video.dynamicRange!!)
                } else {
                    hideView(it)
                }
            }

            binding.plPlayFrameDrop.let {
                if (video.droppedFrames != null) {
                    showView(it)
                    it.setValueText((video.droppedFrames ?: 0).toString())
                } else {
                    hideView(it)
                }
            }
            binding.plPlayFrameBad.let {
                if (video.corruptedFrames != null) {
                    showView(it)
                    it.setValueText((video.corruptedFrames ?: 0).toString())
                } else {
                    hideView(it)
                }
            }

            binding.plPlayXFrameRate.let {
                if (video.transcodingRate != null) {
                    showView(it)
                    it.setValueText(video.transcodingRate ?: "")
                } else {
                    hideView(it)
                }
            }

            binding.plPlayGpu.let {
                if (video.selectedGPU != null) {
                    showView(it)
                    it.setValueText(video.selectedGPU.toString())
                } else {
                    hideView(it)
                }
            }

            // Unknown codes hide the row instead of showing a number.
            if (video.decodeMethod != null) {
                val decodeMethodStr = when (video.decodeMethod) {
                    0 -> context.getString(R.string.play_info_decoding_software)
                    1 -> context.getString(R.string.play_info_decoding_qsv)
                    2 -> context.getString(R.string.play_info_decoding_vaapi)
                    3 -> context.getString(R.string.play_info_decoding_nvdec)
                    4 -> context.getString(R.string.play_info_decoding_rkmpp)
                    5 -> context.getString(R.string.play_info_decoding_vulkan)
                    6 -> context.getString(R.string.play_info_decoding_v4l2_m2m)
                    else -> null
                }
                if (decodeMethodStr != null) {
                    showView(binding.plPlayDecode)
                    binding.plPlayDecode.setValueText(decodeMethodStr)
                } else {
                    hideView(binding.plPlayDecode)
                }
            } else {
                hideView(binding.plPlayDecode)
            }

            if (video.encodeMethod != null) {
                // The encode codes diverge from the decode codes after 1, because code 2 is QSV
                // low power. For example, 3 means NVDEC for decoding but VAAPI for encoding.
                val encodeMethodStr = when (video.encodeMethod) {
                    0 -> context.getString(R.string.play_info_encoding_software)
                    1 -> context.getString(R.string.play_info_encoding_qsv)
                    2 -> context.getString(R.string.play_info_encoding_qsv_low_power)
                    3 -> context.getString(R.string.play_info_encoding_vaapi)
                    4 -> context.getString(R.string.play_info_encoding_nvenc)
                    5 -> context.getString(R.string.play_info_encoding_rkmpp)
                    6 -> context.getString(R.string.play_info_encoding_vulkan)
                    7 -> context.getString(R.string.play_info_encoding_v4l2_m2m)
                    else -> null
                }
                if (encodeMethodStr != null) {
                    showView(binding.plPlayEncoding)
                    binding.plPlayEncoding.setValueText(encodeMethodStr)
                } else {
                    hideView(binding.plPlayEncoding)
                }
            } else {
                hideView(binding.plPlayEncoding)
            }
        } else {
            hideView(binding.plPlayEncoder)
            hideView(binding.plPlayFrameDrop)
            hideView(binding.plPlayFrameBad)
            hideView(binding.plPlayXFrameRate)
            hideView(binding.plPlayGpu)
            hideView(binding.plPlayDecode)
            hideView(binding.plPlayEncoding)
            hideView(binding.plPlayDynamicRange)
        }
    }

    /**
     * The encoder row needs a non-empty string, while the channel row needs only a non-null count.
     * A null audio hides both.
     */
    private fun setTransAudioData(audio: Audio?) {
        if (audio != null) {
            val encoder = audio.encoder
            if (encoder != null && encoder.isNotEmpty()) {
                showView(binding.plPlayAudioEncoder)
                binding.plPlayAudioEncoder.setValueText(encoder)
            } else {
                hideView(binding.plPlayAudioEncoder)
            }

            if (audio.channels != null) {
                showView(binding.plPlayAudioChannels)
                binding.plPlayAudioChannels.setValueText((audio.channels ?: DEFAULT_INT).toString())
            } else {
                hideView(binding.plPlayAudioChannels)
            }
        } else {
            hideView(binding.plPlayAudioEncoder)
            hideView(binding.plPlayAudioChannels)
        }
    }

    /**
     * Unknown codes are dropped and duplicates are kept. For example, [2, 9, 4] gives the subtitle
     * label and the video-codec label joined by a full-width semicolon. An empty result hides the
     * row.
     */
    private fun setTransReason(list: List<Int>?) {
        val reasonList = list ?: emptyList()
        val labels = reasonList.mapNotNull { reasonLabels[it] }
            .map { context.getString(it) }

        if (labels.isEmpty()) {
            hideView(binding.tvPlayReason)
        } else {
            showView(binding.tvPlayReason)
            binding.tvPlayReason.setValueText(labels.joinToString(separator = "；"))
        }
    }
}
