/*
 * Holds the settings a video player core reads before playback: decoding, network timeout, tracks,
 * audio output, headers and proxy, subtitle rendering, and the fncache and fnmov cache options.
 * Every field has a constructor default, so callers override only what they need. isFnCacheEnabled
 * combines three of these fields into one switch. The fnmov key is private; it is filled only by
 * setFnMovCacheKey from the cache directory on disk and read back through getFnMovCacheKey, so
 * that call must come first or the getter returns null.
 */
package com.lorviro.player.widget.media

import android.content.Context
import com.lorviro.player.widget.util.PlayerCoreType
import java.security.NoSuchAlgorithmException

/**
 * ## 视频播放器相关配置
 * @property isHardSolution 是否硬解
 * @property timeout 网络超时时间
 * @property defaultFontSize 默认字体大小
 * @property audioTrackId 音频轨道 ID，默认为 -1
 * @property subtitleTrackId 字幕轨道ID，默认为 -1
 * @property isUseOpensles 音频输出格式 设置为 1 使用 OpenSL ES 输出 PCM, 设置为 0 表示使用 SDL 输出
 * @property syncAvStart audio/video sync parameters.设置为 1 表示将音视频更改为一致的 PTS
 * @property startTime 指定起始播放时间
 * @property isOrignal 是否原始数据源，默认 false
 * @property isAccurateSeek 是否精准 seek 模式, 默认为 1
 * @property playerType 首选播放器核心类型
 * @property enableFallback 是否允许回退到其他播放器核心
 * @property audioOutput 音频输出模式
 * @property audioPassthrough 音频直通模式
 * @property audioPassthroughFallback 音频直通回退
 * @property dolbyVision 杜比视界策略
 * @property userAgent User-Agent
 * @property useFnCache 是否启用 fncache 数据源
 * @property fnCacheKey fncache 缓存键
 */
data class IjkOption(
    var isHardSolution: Boolean = true,
    var timeout: Int = 30 * 1000 * 1000,
    var defaultFontSize: Int = 34,
    var audioTrackId: Int = -1,
    var subtitleTrackId: Int = -1,
    var isUseOpensles: Int = 0,
    var syncAvStart: Int? = null,
    var startTime: Long = 0L,
    var isOrignal: Boolean = false,
    var isAccurateSeek: Int = 1,
    var playerType: PlayerCoreType = PlayerCoreType.CORE_IJK,
    var enableFallback: Boolean = true,
    var audioOutput: Int = 0,
    var audioPassthrough: Int = 0,
    var audioPassthroughFallback: Int = 0,
    var playerHeaders: Map<String, String>? = null,
    var bitRate: Long = 0L,
    var fileSize: Long = 0L,
    var proxy: String? = null,
    var dolbyVision: Int? = null,
    var userAgent: String? = null,
    // fncache 数据源配置
    var useFnCache: Boolean = false,
    var fnCacheKey: String? = null,
    var fnCacheConnectionKey: String? = null,
    var fnCacheDir: String? = null,
    var fnCacheScheduleProfile: String? = null,
    var fnCacheMaxSizeBytes: Long = 0L,
    var fnCacheMaxTotalSizeBytes: Long = 0L,
    var fnCachePrefetchEnabled: Boolean = true,
    var fnCacheCellularPrefetchBytes: Long = 50L * 1024 * 1024,
    var fnCachePrefetchRateBytesPerSecond: Long = 0L,
    var fnCacheFilePageControlEnabled: Boolean = false,
    var fnCacheAdaptivePrefetchEnabled: Boolean = false,
    var fnCacheForwardPrefetchBytes: Long = Long.MAX_VALUE,
    var fnCacheMaxTaskCount: Int = 0,
    // fnmov 专用缓存配置
    private var fnmovCacheKey: String? = null,
    var fnmovCacheDir: String? = null,
    var fnmovMaxChunks: Long = 0L,
    var fnmovRangeSize: Long? = null,
    var fnCacheRolloutMetadata: Map<String, String> = emptyMap(),
    var maxSubtitleCanvasSize: Int = 1280,
    var isAsyncRelease: Boolean = true,
    var isTrustHost: Boolean = false,
    var isLiveStream: Boolean = false,
    var rotation: Int = 0,
    var subtitleFontPath: String? = null,
) {
    companion object {
        /**
         * Compared against the legacy cache size in whole megabytes.
         */
        private const val MIN_FNMOV_CACHE_CHUNKS = 100
    }

    // All three conditions must hold; for example, useFnCache = true with a non-IJK playerType, or
    // with a blank fnCacheKey, still yields false.
    val isFnCacheEnabled: Boolean
        get() = useFnCache &&
            playerType == PlayerCoreType.CORE_IJK &&
            !fnCacheKey.isNullOrBlank()

    // Null until setFnMovCacheKey reaches the threshold branch.
    val fnMovCacheKey: String?
        get() = fnmovCacheKey

    // Uses the per-video legacy cache only when its size in MB reaches MIN_FNMOV_CACHE_CHUNKS
    @Throws(NoSuchAlgorithmException::class)
    fun setFnMovCacheKey(context: Context, key: String?) {
        // A null or empty key returns early and leaves every fnmov field unchanged.
        if (key.isNullOrEmpty()) return
        val perVideoDir = PlayerCacheManager.getPerVideoDir(context, key)
        val cacheDir = perVideoDir?.absolutePath
        // Returns without changes when no per-video directory path is available.
        if (cacheDir.isNullOrEmpty()) return
        // Integer division truncates, so 104,857,599 bytes gives 99 and misses the threshold,
        // while 104,857,600 bytes gives exactly 100.
        val totalMb = PlayerCacheManager.calculateLegacyCacheSize(cacheDir) / (1024 * 1024)
        // Below the threshold nothing is cleared, so values from an earlier successful call
        // remain.
        if (totalMb >= MIN_FNMOV_CACHE_CHUNKS) {
            // The key is the MD5 hex of the directory path, not of the key argument, and
            // fnmovMaxChunks receives the megabyte count.
            fnmovCacheKey = PlayerCacheManager.md5Hex(cacheDir)
            fnmovCacheDir = cacheDir
            fnmovMaxChunks = totalMb
        }
    }
}
