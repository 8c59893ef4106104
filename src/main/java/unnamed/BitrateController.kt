package unnamed

import android.os.Looper
import com.lorviro.base.entity.play.PlayPlayModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.entity.play.ResetMediaModel
import com.lorviro.player.widget.controller.VideoBitrateController
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.view.TrimVideo

/**
 * Quality selection of the player. With a chosen quality it keeps it; in auto mode a monitor
 * ([BitrateMonitorHandler]) samples speed, cache and frame rate once a second while playing and
 * switches to a higher or lower quality of [qualityList] (the player's view model resets the play
 * link through [onResetPlayLink]).
 */
class BitrateController {
    lateinit var trimVideo: TrimVideo

    val player: TrimVideo
        get() = trimVideo

    /** The player's stream statistics and buffer settings. */
    val controller: VideoBitrateController
        get() = trimVideo.videoBitrateController

    val bufferOptions: VideoBitrateController
        get() = controller

    var videoBitrateController: VideoBitrateController? = null
    var appConfig: AppConfig? = null
    var maxBufferSize: Long = 0L
    var bufferSeconds: Float = 15f
    var videoBndSize: Long = 0L

    var onFail: ((Any?) -> Unit)? = null
    var onSuccess: ((Any?) -> Unit)? = null
    var onResetPlayLink: ((Any?) -> Unit)? = null
    var onQualityChanged: ((PlayQualityModel) -> Unit)? = null
    var reportResetMedia: ((ResetMediaModel) -> Unit)? = null

    /** The qualities offered, highest bitrate first. */
    var qualityList: List<PlayQualityModel>? = null
    var currentQuality: PlayQualityModel? = null
    var auto: Boolean = false

    // Monitor state.
    var handler: BitrateMonitorHandler? = null
    var fpsThreshold: Float = 20f
    var lastCachedSize: Int = 0
    var lowSamples: Int = 0
    var stableSamples: Int = 0

    /** Bytes of about [bufferSeconds] of the current bitrate (bitrate is in bits per second). */
    val bufferSize: Int
        get() = (bitrate() / 8 * bufferSeconds).toLong().coerceAtMost(Int.MAX_VALUE.toLong()).toInt()

    fun bitrate(): Long = currentQuality?.bitrate ?: 0L

    fun currentBitrate(): Long = bitrate()

    /** True when [resolution] and [bitrate] are those of the current quality. */
    fun matches(resolution: String?, bitrate: Long?): Boolean =
        currentQuality != null && currentQuality?.resolution == resolution && currentQuality?.bitrate == bitrate

    fun applyQualities(list: List<PlayQualityModel>?, directLink: Boolean) {
        qualityList = list?.sortedByDescending { it.bitrate ?: 0L }
    }

    fun selectQuality(quality: PlayQualityModel) {
        auto = false
        stopMonitor()
        currentQuality = quality
    }

    fun switchToAuto() {
        auto = true
        startMonitor()
    }

    fun resetSelection() {
        auto = false
        stopMonitor()
        currentQuality = null
    }

    /** The quality to play: the chosen one, or in auto mode (or without a choice) the highest. */
    fun chooseQuality(): PlayQualityModel? =
        if (auto) currentQuality ?: qualityList?.firstOrNull() else currentQuality ?: qualityList?.firstOrNull()

    fun setTargetQuality(quality: PlayQualityModel?, notify: Boolean) {
        currentQuality = quality
        if (notify && quality != null) onQualityChanged?.invoke(quality)
    }

    /** Switches to [target] (auto mode): the play link is reset with it. */
    fun switchTo(target: PlayQualityModel) {
        lowSamples = 0
        stableSamples = 0
        currentQuality = target
        onQualityChanged?.invoke(target)
        onResetPlayLink?.invoke(target)
        handler?.sendEmptyMessageDelayed(0, 1000L)
    }

    fun onPlayStateChanged(state: VideoPlayState?) {
        when (state) {
            VideoPlayState.STATE_PLAYING -> if (auto) startMonitor()
            VideoPlayState.STATE_PAUSED, VideoPlayState.STATE_ERROR,
            VideoPlayState.STATE_PLAYBACK_COMPLETED, VideoPlayState.STATE_IDLE -> stopMonitor()
            else -> Unit
        }
    }

    private fun startMonitor() {
        val h = handler ?: BitrateMonitorHandler(this, Looper.getMainLooper()).also { handler = it }
        h.removeCallbacksAndMessages(null)
        h.sendEmptyMessageDelayed(0, 1000L)
    }

    private fun stopMonitor() {
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * The quality [model] was answered for becomes the current one; [reset] is false after a
     * chosen quality (null otherwise), which leaves auto mode as selectQuality does.
     */
    fun setPlayData(@Suppress("UNUSED_PARAMETER") model: PlayPlayModel, quality: PlayQualityModel, reset: Boolean?) {
        if (reset == false) selectQuality(quality) else currentQuality = quality
    }

    /** Starts the monitor's samples over. */
    fun restart() {
        lowSamples = 0
        stableSamples = 0
    }

    fun release() {
        stopMonitor()
        handler = null
    }
}
