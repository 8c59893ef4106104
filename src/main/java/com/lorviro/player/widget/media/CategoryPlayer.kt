/*
 * Builds and configures a media player for one playback request, choosing the core from the
 * resolved Settings. The Exo core gets only the HTTP headers, the trust-host flag and the start
 * time. Every other core becomes an IjkMediaPlayer loaded with decoder, buffering, network,
 * subtitle, audio and cache options read from IjkOption. HTTP headers are filtered once by
 * buildHttpHeaders and, for the ijk core, flattened by serializeHttpHeaders into its "headers"
 * option. cacheTypeForConfiguration decides the cache type before the player is built, and the
 * optional listener receives that type afterwards.
 */
package com.lorviro.player.widget.media

import android.content.Context
import android.media.AudioManager

import com.lorviro.player.widget.controller.SubtitleController
import com.lorviro.player.widget.media.exo.IjkExoMediaPlayer
import com.lorviro.player.widget.util.AudioPassthroughHelper
import com.lorviro.player.widget.util.PlayerCoreType
import com.lorviro.player.widget.util.Settings
import com.lorviro.player.widget.util.VideoUtil

import tv.danmaku.ijk.media.player.AbstractMediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * Holds no state of its own; the only shared state it touches is the global ijk configuration set
 * by the static calls inside createPlayer.
 */
object CategoryPlayer {
    /**
     * Receives the cache type from cacheTypeForConfiguration, one of "none", "fncache" or "fnmov",
     * once per createPlayer call after the player exists.
     */
    fun interface CacheConfigurationListener {
        fun onConfigured(cacheType: String)
    }

    /**
     * Passed to the ijk core as protocol_whitelist, so FFmpeg refuses any URL or nested protocol
     * not named in this comma-separated list; a new scheme has to be added here.
     */
    private const val PROTOCOL_WHITELIST =
        "async,cache,crypto,data,file,http,https,ijkhttphook,ijkinject,ijklivehook,ijklongurl,ijksegment,ijktcphook,pipe,rtp,tcp,tls,udp,ijkurlhook,fncache,fnmov"

    @JvmOverloads
    fun createPlayer(
        context: Context,
        ijkOption: IjkOption,
        settings: Settings?,
        cacheConfigurationListener: CacheConfigurationListener? = null,
            playbackScheme: String? = null
    ): IMediaPlayer {
        // When settings is null, fresh Settings are built from ijkOption.playerType, so the core
        // follows the option; a supplied Settings takes precedence over it.
        val playerSettings = settings ?: Settings(context, ijkOption.playerType)
        val httpHeaders = buildHttpHeaders(ijkOption.playerHeaders)
        // Throws NullPointerException when the resolved Settings has no player core.
        val corePlayerType = playerSettings.player!!
        // Computed before the player is built and independently of it. fncache options are applied
        // below whatever playbackScheme is, while this value is "fncache" only for the scheme
        // "fncache".
        val requestedCacheType =
            cacheTypeForConfiguration(corePlayerType, ijkOption, playbackScheme)
        val mediaPlayer: AbstractMediaPlayer = when (corePlayerType) {
            PlayerCoreType.CORE_EXO -> {
                // The Exo core takes only the headers, the trust-host flag and the start time;
                // none of the ijk options below apply to it.
                IjkExoMediaPlayer(
                    context,
                    httpHeaders,
                    ijkOption.isTrustHost
                ).also { player ->
                    if (ijkOption.startTime > 0) {
                        // A zero or negative start time is not passed on, so the Exo player starts
                        // from its default position.
                        player.setStartTime(ijkOption.startTime)
                    }
                }
            }

            else -> {
                // Every setOption call runs here, before the player is returned, so the caller
                // sets the data source and prepares afterwards.
                IjkMediaPlayer().apply {
                    // An empty font path is treated like null and leaves the libass font unset.
                    val assFontPath = ijkOption.subtitleFontPath?.takeIf { it.isNotEmpty() }
                    assFontPath?.let { setLibAssFontPath(it) }

                    // These two calls are static on IjkMediaPlayer and affect every instance in
                    // the process, not only this one; they repeat on every creation.
                    IjkMediaPlayer.setFNCacheBridge(FnCacheBridge)
                    IjkMediaPlayer.setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT)
                    setAudioStreamType(AudioManager.STREAM_MUSIC)

                    // Written explicitly as 1 or 0, so each player states its decoder choice
                    // instead of relying on the default.
                    if (ijkOption.isHardSolution) {
                        setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-all-videos",
                            1
                        )
                    } else {
                        setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-all-videos",
                            0
                        )
                    }

                    val calculatedProbeSize = calculateProbeSize(
                        ijkOption.fileSize,
                        ijkOption.bitRate
                    )
                    // Probe size is overridden only when calculateProbeSize returns a positive
                    // value; otherwise the format default stays.
                    if (calculatedProbeSize > 0) {
                        setOption(
                            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                            "probesize",
                            calculatedProbeSize
                        )
                    }

                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "mediacodec-handle-resolution-change",
                        1
                    )

                    // Live streams get 0, which turns off keyframe seeking when the surface is
                    // recreated; all other content gets 1.
                    val keyframeResetParameter = if (ijkOption.isLiveStream) {
                        0L
                    } else {
                        1L
                    }
                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "mediacodec-surface-recreate-keyframe-seek",
                        keyframeResetParameter
                    )

                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "opensles",
                        ijkOption.isUseOpensles
                    )

                    ijkOption.syncAvStart?.let { syncAv ->
                        setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "sync-av-start",
                            syncAv.toInt().toLong()
                        )
                    }

                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "overlay-format",
                        IjkMediaPlayer.SDL_FCC_RV32.toLong()
                    )

                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "framedrop",
                        5
                    )

                    // With start-on-prepared at 0, playback does not begin on its own after
                    // preparing, and the caller must call start.
                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "start-on-prepared",
                        0
                    )

                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                        "http-detect-range-support",
                        0
                    )

                    setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48)
                    // The buffer cap is derived from the bit rate only when the rate is positive.
                    // A non-positive rate or result falls back to 25 * 1024 * 1024 = 26,214,400
                    // bytes.
                    val maxSize: Long =
                        if (ijkOption.bitRate > 0) calculateMaxBufferSizeBy(ijkOption.bitRate) else 0
                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "max-buffer-size",
                        if (maxSize > 0L) maxSize else 25 * 1024 * 1024L
                    )

                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "enable-accurate-seek",
                        ijkOption.isAccurateSeek
                    )

                    setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1)
                    setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1)
                    setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek")

                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "soundtouch",
                        1L
                    )

                    // Subtitle decoding is on for non-live content and off for live streams.
                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "subtitle",
                        if (!ijkOption.isLiveStream) 1L else 0L
                    )

                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "mediacodec_mpeg4",
                        1L
                    )
                    // Auto-rotation is requested only when the option's rotation is zero or
                    // negative; a positive rotation leaves it unset.
                    if (ijkOption.rotation <= 0) {
                        setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "mediacodec-auto-rotate",
                            1L
                        )
                    }

                    // The libass canvas is sized from the screen dimensions, limited by
                    // maxSubtitleCanvasSize, and its width and height feed the two paint options
                    // below.
                    val subtitleCanvasSize =
                        SubtitleController.getSafeSubtitleCanvasSize(
                            VideoUtil.getScreenWidth(context),
                            VideoUtil.getScreenHeight(context),
                            ijkOption.maxSubtitleCanvasSize
                        )
                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "libass-paint-width",
                        subtitleCanvasSize.width.toLong()
                    )
                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "libass-paint-height",
                        subtitleCanvasSize.height.toLong()
                    )
                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "libass-default-font-size",
                        34L
                    )
                    // A null or empty proxy leaves http_proxy unset.
                    ijkOption.proxy?.let {
                        if (it.isNotEmpty()) {
                            setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http_proxy", it)
                        }
                    }
                    setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1)
                    setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect_on_http_error", 1)
                    setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect_on_network_error", 1)
                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                        "protocol_whitelist",
                        PROTOCOL_WHITELIST
                    )

                    // 1,000,000 * 30 = 30,000,000. FFmpeg reads timeout and rw_timeout in
                    // microseconds, so both allow 30 seconds.
                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                        "timeout",
                        1000000L * 30
                    )
                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                        "rw_timeout",
                        1000000L * 30
                    )
                    // Original-format playback seeks through seek-at-start with startTime scaled
                    // by 1000, so 90 becomes 90000. Otherwise startTime goes unscaled into
                    // arg_start_time, and timestamp-overflow correction is switched off both
                    // directly and through seg_format_options.
                    if (ijkOption.isOrignal) {
                        setOption(
                            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                            "seek-at-start",
                            ijkOption.startTime * 1000L
                        )
                        // fnmov caching is configured only when fncache is off and fnMovCacheKey
                        // is non-empty. This matches the order in cacheTypeForConfiguration, where
                        // fncache takes precedence.
                        if (!ijkOption.isFnCacheEnabled) {
                            ijkOption.fnMovCacheKey
                                ?.takeIf { it.isNotEmpty() }
                                ?.let { cacheKey ->
                                    setOption(
                                        IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                                        "fnmov_cache_key",
                                        cacheKey
                                    )
                                    setOption(
                                        IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                                        "fnmov_cache_dir",
                                        ijkOption.fnmovCacheDir
                                    )
                                    setOption(
                                        IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                                        "fnmov_max_cache_chunks",
                                        ijkOption.fnmovMaxChunks
                                    )
                                    // Range size is optional; when it is null the fnmov default
                                    // stays.
                                    ijkOption.fnmovRangeSize?.let { rangeSize ->
                                        setOption(
                                            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                                            "fnmov_range_size",
                                            rangeSize.toLong()
                                        )
                                    }
                                }
                        }
                    } else {
                        setOption(
                            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                            "arg_start_time",
                            ijkOption.startTime
                        )
                        setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "correct_ts_overflow", 0L)
                        setOption(
                            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                            "seg_format_options",
                            "correct_ts_overflow=0"
                        )
                    }

                    if (ijkOption.isFnCacheEnabled) {
                        // A non-null fnCacheConnectionKey replaces fnCacheKey as the cache key.
                        // The eviction, fill and sticky-EOF settings are fixed.
                        val connectionKey = ijkOption.fnCacheConnectionKey ?: ijkOption.fnCacheKey
                        setOption(
                            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                            "fncache_cache_key",
                            connectionKey
                        )
                        setOption(
                            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                            "fncache_cache_dir",
                            ijkOption.fnCacheDir
                        )
                        setOption(
                            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                            "fncache_eviction_mode",
                            "block_lru"
                        )
                        setOption(
                            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                            "fncache_fill_mode",
                            "ranged"
                        )
                        setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fncache_sticky_eof", 1L)
                    }

                    // Always set, with an empty string when no headers survive filtering.
                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_FORMAT,"headers", serializeHttpHeaders(httpHeaders)
                    )

                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "subtitle-stream-index",
                        ijkOption.subtitleTrackId.toLong()
                    )
                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "audio-stream-index",
                        ijkOption.audioTrackId.toLong()
                    )

                    setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "use-ass-sub-fade-effect", 1L)

                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "audio_output_type",
                        ijkOption.audioOutput.toLong()
                    )


                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "audio_passthrough_setting",
                        ijkOption.audioPassthrough.toLong()
                    )
                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "audio_passthrough_fallback",
                        ijkOption.audioPassthroughFallback.toLong()
                    )

                    // A null dolbyVision is sent as 0.
                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "vt-dolby-vision",
                        (ijkOption.dolbyVision ?: 0).toLong(),
                    )

                    val userAgent = ijkOption.userAgent
                    // A null or empty user agent leaves the FFmpeg default in place.
                    if (!userAgent.isNullOrEmpty()) {
                        setOption(
                            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                            "user_agent",
                            userAgent
                        )
                    }

                    // Sent as 1 or 0 to match the isOrignal branch above.
                    setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "is-original-format",
                        if (ijkOption.isOrignal) 1L else 0L
                    )

                    // The native core calls this to ask whether passthrough works for a codec MIME
                    // type, sample rate and channel count. The lambda holds the given context for
                    // as long as the player keeps the listener.
                    setAudiopassCheckListener { codecMimeType, sampleRate, channelCount ->
                        AudioPassthroughHelper.isPassthroughSupported(
                            context,
                            codecMimeType,
                            sampleRate,
                            channelCount
                        )
                    }
                }
            }
        }
        // The listener runs only after the player is fully configured. Only RuntimeException is
        // caught, so Errors still propagate.
        if (cacheConfigurationListener != null) {
            try {
                cacheConfigurationListener.onConfigured(requestedCacheType)
            } catch (e: RuntimeException) {
                // A failing listener must not prevent the player from being returned
            }
        }
        return mediaPlayer
    }

    /**
     * Copies headers into a LinkedHashMap so insertion order survives serialization, and drops
     * entries whose key or value is null or empty. For example, {Referer=x, Cookie=} becomes
     * {Referer=x}, and a null map gives an empty one.
     */
    internal fun buildHttpHeaders(playerHeaders: Map<String, String>?): Map<String, String> {
        val headers = linkedMapOf<String, String>()
        playerHeaders?.forEach { (key, value) ->
            if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
                headers[key] = value
            }
        }
        return headers
    }

    /**
     * Joins entries as key:value with no space, each ending in CRLF, so {A=1, B=2} gives
     * "A:1\r\nB:2\r\n". An empty map gives an empty string rather than a lone CRLF.
     */
    internal fun serializeHttpHeaders(headers: Map<String, String>): String {
        return if (headers.isEmpty()) {
            ""
        } else {
            headers.entries.joinToString(
                separator = "\r\n",
                postfix = "\r\n"
            ) { "${it.key}:${it.value}" }
        }
    }

    /**
     * Rules are checked in order. Exo always gives "none". With fncache enabled, only the scheme
     * "fncache" gives "fncache", and anything else, null included, gives "none" even when an fnmov
     * key exists. Otherwise, original-format playback with a non-empty fnMovCacheKey gives "fnmov"
     * when the scheme is null or "fnmov". For example, original format with key "k" and scheme
     * "hls" gives "none".
     */
    internal fun cacheTypeForConfiguration(
        core: PlayerCoreType,
        option: IjkOption,
        playbackScheme: String? = null,
    ): String {
        return when {
            core == PlayerCoreType.CORE_EXO -> "none"
            option.isFnCacheEnabled -> {
                if (playbackScheme == "fncache") "fncache" else "none"
            }

            option.isOrignal &&
                    !option.fnMovCacheKey.isNullOrEmpty() &&
                    (playbackScheme == null || playbackScheme == "fnmov") -> "fnmov"

            else -> "none"
        }
    }
}
