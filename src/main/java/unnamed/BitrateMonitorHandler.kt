/*
 * Samples playback health at most once a second and picks a stream quality from the owner's list.
 * Each sample reads speed, buffering, cached size and output fps from owner.controller, then
 * updates two run counters kept on the owner. stableSamples counts runs of a shrinking cache or
 * low fps; lowSamples counts runs of a growing or empty cache with fps fine. The result is one of
 * three outcomes: switch to the chosen quality, schedule another sample through owner.handler, or
 * do neither.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.lorviro.base.entity.play.PlayQualityModel

class BitrateMonitorHandler(
    val owner: BitrateController,
    looper: Looper
) : Handler(looper) {

    var lastSampleTime: Long = 0L

    override fun handleMessage(msg: Message) {
        // Only message 0 drives sampling. A sample arriving 400 ms after the last one drops
        // pending messages and re-posts itself 600 ms later, so bursts collapse into one sample
        // per second; the initial 0 lets the first sample pass.
        if (msg.what != 0) return
        val now = System.currentTimeMillis()
        val delta = now - lastSampleTime
        if (delta < 1000L) {
            removeCallbacksAndMessages(null)
            sendEmptyMessageDelayed(0, 1000L - delta)
            return
        }
        lastSampleTime = now

        val lowThreshold = owner.fpsThreshold

        // 从播放器获取带宽和缓冲信息
        val speed = owner.controller.tcpSpeed
        val isBuffering = owner.controller.isBuffering
        val cachedSize = owner.controller.videoCachedSize
        val bufferSize = owner.bufferSize

        // fps 变化判断
        val fps = owner.controller.getVideoOutputFramesPerSecond()
        val progressFps = owner.player.videoDataController().isAutoTranscoding
        val currentRes = owner.currentQuality?.resolution
        val currentBit = owner.currentQuality?.bitrate
        // Frames count as low only for the quality the owner matches as current. An fps of 0 is
        // treated as no reading, not as low.
        val isFpsLow = owner.matches(currentRes, currentBit)
            && fps != 0f && fps < lowThreshold

        // 累计连续低质/稳定计数
        if (owner.lastCachedSize > 0 && cachedSize < owner.lastCachedSize
            || isFpsLow && progressFps) {
            owner.stableSamples++
        } else {
            owner.stableSamples = 0
        }
        // A cached size of 0 after a positive one also counts as a good sample, together with
        // growth.
        if (owner.lastCachedSize > 0 && (cachedSize > owner.lastCachedSize || cachedSize == 0)
            && !isFpsLow && progressFps) {
            owner.lowSamples++
        } else {
            owner.lowSamples = 0
        }
        owner.lastCachedSize = cachedSize

        // With fps 0 or below threshold, the first list entry is skipped; the search then takes
        // the first remaining one. An entry with bitrate 0 is never chosen, and a null bitrate
        // counts as 0 for speed. A speed of 0 accepts any bitrate; speed 500 rejects bitrate 800.
        val target: PlayQualityModel? = if (isFpsLow || fps < lowThreshold) {
            owner.qualityList?.drop(1)?.firstOrNull {
                val bitrate = it.bitrate
                val isZeroBitrate = bitrate != null && bitrate == 0L
                val isWithinSpeed = speed == 0 || speed > (bitrate ?: 0L)
                !isZeroBitrate && isWithinSpeed
            }
        } else {
            owner.qualityList?.firstOrNull {
                val bitrate = it.bitrate
                val isZeroBitrate = bitrate != null && bitrate == 0L
                val isWithinSpeed = speed == 0 || speed > (bitrate ?: 0L)
                !isZeroBitrate && isWithinSpeed
            }
        }
        if (target == null) {
            owner.handler?.sendEmptyMessageDelayed(0, 1000L)
            return
        }

        val targetBitrate = target.bitrate ?: 0L
        // Upward switch: more than five good samples in a row, or a cache of at least two thirds
        // of bufferSize (3000 gives 2000). It also needs no buffering and a current bitrate below
        // the target's. The else-if groups as (not buffering and at most five bad samples and fps
        // not low) or current bitrate not above the target.
        if ((owner.lowSamples > 5
                || cachedSize >= bufferSize  * 2 / 3) && !isBuffering && owner.currentBitrate() < targetBitrate && progressFps) {
            // 缓冲充足时切换到更高码率
            owner.switchTo(target)
        } else if (!isBuffering && owner.stableSamples <= 5 && !isFpsLow || owner.currentBitrate() <= targetBitrate) {
            owner.handler?.sendEmptyMessageDelayed(0, 1000L)
        } else if (progressFps) {
            // 卡顿或帧率过低时切换到更低码率
            owner.switchTo(target)
        }
    }
}
