package unnamed

import android.text.TextUtils

import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.detail.MediaFile
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.detail.VideoStream
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.entity.play.PlayPlayModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.entity.play.StreamInfoModel
import com.lorviro.player.widget.view.TrimVideo

/**
 * Shared playback state; the companion's lock holds one lazily created instance.
 */
open class PlaybackState {

    var playInfo: PlayInfoModel? = null
    var playModel: PlayPlayModel? = null
    var streamInfo: StreamInfoModel? = null
    var player: TrimVideo? = null

    var directLinkEnabled = false
    var quality: PlayQualityModel? = null
    var currentAudio: AudioStream? = null
    @set:JvmName("currentSubtitleField")
    var currentSubtitle: SubtitleStream? = null
    var playbackSpeed = 1.0f
    var channelType: String? = null
    var mediaFile: MediaFile? = null
    var flag = false
    var optionalFlag: Boolean? = null
    /** The decoder the player really used when last checked (true hardware); null before the first check. */
    var realMediaCodecUsed: Boolean? = null

    val tracks = ArrayList<Any>()
    val episodes = ArrayList<EpisodeItemModel>()
    /**
     * The list always starts with an add entry, and refreshStreams puts it back at index 0 after
     * every clear.
     */
    val subtitles = arrayListOf(
        SubtitleStream(add = true)
    )

    val emptySubtitle by lazy { SubtitleStream() }

    val audioStreams = ArrayList<AudioStream>()

    /**
     * A non-empty channelType decides alone; only a null or empty one falls back to playInfo.type.
     */
    fun isLiveChannel(): Boolean =
        channelType?.takeIf { it.isNotEmpty() }?.let { it == "LiveChannel" }
            ?: (playInfo?.type == "LiveChannel")

    fun isDolbyVision8(): Boolean =
        getVideoStream()?.dvProfile == 8

    /**
     * Always false with direct link enabled. MapToSdr maps any stream, while MapToHdr maps only
     * Dolby Vision profile 5.
     */
    fun isHdrMapping(): Boolean {
        if (directLinkEnabled) return false
        val videoStream = getVideoStream()
        val hasDvProfile = videoStream?.dvProfile == 5
        return (hasDvProfile && DisplayColorMapper.currentToneMapMode == ToneMapMode.MapToHdr) ||
                DisplayColorMapper.currentToneMapMode == ToneMapMode.MapToSdr
    }

    fun refreshStreams() {
        val info = streamInfo
        if (info != null) {
            val subtitleList = (info.subtitleStreams ?: emptyList())
                .sortedWith(SortComparators(7))
                .let {
                    // Transcoded output keeps only external subtitles.
                    if (isTranscoded()) it.filter { stream -> stream.isExternal() }
                    else it
                }
                .onEach { stream ->
                    stream.languageName { stream.languageName = it }
                }

            subtitles.apply {
                clear()
                add(SubtitleStream(add = true))
                // The off entry (the shared none subtitle) follows it; choosing it turns subtitles off.
                add(noneSubtitle.value)
                addAll(subtitleList)

                // A heading entry goes in front of the first external subtitle
                val firstExternalIndex = indexOfFirst { it.isExternal() }
                if (firstExternalIndex != -1) {
                    // The add entry at 0 is not external, so the heading lands at index 1 or later
                    // and pushes that subtitle back one.
                    add(firstExternalIndex, SubtitleStream(isTitle = true))
                }
                if (isTranscoded()) {
                    // The tip entry is always the last one.
                    add(SubtitleStream(directLinkTip = true))
                }
            }

            audioStreams.apply {
                clear()
                val currQuality = quality
                // Direct link audio is used only with a quality set that is not original.
                if (isDirectLinkPlay() && currQuality != null && !currQuality.isOriginalQuality()) {
                    info.directLinkAudioStreams?.onEach { stream ->
                        stream.isDirectLinkPlay = true
                        stream.languageName { stream.languageName = it }
                    }?.let {
                        addAll(it)
                    }
                } else {
                    info.audioStreams?.onEach { stream ->
                        stream.isDirectLinkPlay = false
                        stream.languageName { stream.languageName = it }
                    }?.let {
                        addAll(it)
                    }
                }

                // Without server side audio info, fall back to the player's own tracks
                if (isEmpty() && !isStreamInfoEmpty(streamInfo)) {
                    player?.videoController?.geTracks(true)?.forEach { track ->
                        add(
                            AudioStream(
                                title = track.trackName,
                                codecName = track.codecName,
                                channels = if (track.isDefault) 1 else 0,
                                language = track.language,
                                index = track.trackId,
                                isDefault = if (track.isChecked) 1 else 0,
                            ).apply {
                                languageName { name -> this.languageName = name }
                            }
                        )
                    }
                }
            }
        }

        // Sent even when streamInfo is null, so listeners must cope with unchanged lists.
        PlayerEventBus.state().post(SubtitleUpdateEvent)
        PlayerEventBus.state().post(RefreshEvent)

        // The tone map mode is picked once, while it is still null. Profile 5 is tested before
        // profile 8 and plain HDR. With no player, the hardware decode setting stands in for the
        // decoder.
        if (DisplayColorMapper.currentToneMapMode == null) {
            val vs = getVideoStream()
            val colorType = when {
                vs?.dvProfile == 5 -> ColorType.Dolby5
                isDolbyVision8() -> ColorType.Dolby8
                isHdrColor() -> ColorType.HDR
                else -> ColorType.SDR
            }
            DisplayColorMapper.updateToneMapMode(
                colorType,
                player?.videoController?.isVideoDecoder()
                    ?: StringUtils.getInstance().isHardwareDecodeEnabled()
            )
        }
    }

    fun findSubtitle(excludeGuid: String?): SubtitleStream {
        var stream: SubtitleStream? = null

        // "_no_display_" means subtitles are switched off
        if (subtitles.isNotEmpty() && playInfo?.subtitleGUID != "_no_display_") {
            stream = when {
                TextUtils.isEmpty(playInfo?.subtitleGUID) -> findDefaultSubtitle()

                // A set subtitleGUID with an excluded guid picks a default other than the excluded
                // one, else the first internal stream with a guid.
                excludeGuid != null -> subtitles.find { it.isDefault() && it.guid != excludeGuid }
                    ?: subtitles.find { !it.isExternal() && it.guid != excludeGuid && !it.guid.isNullOrEmpty() }

                else -> subtitles.find { playInfo?.subtitleGUID == it.guid && !it.guid.isNullOrEmpty() }
                    ?: findDefaultSubtitle()
            }
        }

        // Never null; the shared emptySubtitle is returned for off or not found.
        return stream ?: emptySubtitle
    }

    fun findDefaultSubtitle(): SubtitleStream? =
        subtitles.find { it.isDefault() }
            ?: subtitles.find { !it.isExternal() && !it.guid.isNullOrEmpty() }

    /**
     * Null only for an empty list. Order: index match when transcoded, guid match otherwise, then
     * the default stream, then the last one.
     */
    fun findAudioStream(): AudioStream? {
        if (audioStreams.isEmpty()) return null
        return audioStreams.find {
            if (isTranscoded()) {
                playInfo?.directLinkAudioIndex == it.index
            } else {
                playInfo?.audioGUID == it.guid
            }
        } ?: audioStreams.find { it.isDefault == 1 }
        ?: audioStreams.last()
    }

    // Skipping is ignored when opening and ending together would cover almost the whole video
    fun getSkipOpening(): Int = playInfo?.playConfig?.let {
        val openingSeconds = it.skipOpening ?: 0
        val endSeconds = it.skipEnding ?: 0
        val totalSkip = openingSeconds + endSeconds

        // With duration 100, opening 60 and ending 40, the total 100 is over 95, so 0 is returned.
        // A zero duration skips only this check.
        if (openingSeconds <= 0 ||
            (totalSkip > getDuration() - 5 && getDuration() != 0L)
        ) 0
        else openingSeconds
    } ?: 0

    fun getSkipOpeningProgress(): Float {
        val opening = getSkipOpening()
        return if (opening > 0 && getDuration() > 0) {
            1f * opening / getDuration()
        } else 0f
    }

    fun getSkipEnding(): Int = playInfo?.playConfig?.let {
        val endingSeconds = it.skipEnding ?: 0
        val openingSeconds = it.skipOpening ?: 0

        // Endings under 3 are ignored, while any positive opening counts.
        if (endingSeconds < 3 ||
            (openingSeconds + endingSeconds > getDuration() - 5 && getDuration() != 0L)
        ) 0
        else endingSeconds
    } ?: 0

    fun getSkipEndingProgress(): Float {
        val ending = getSkipEnding()
        return if (ending > 0 && getDuration() > 0) {
            // Start of the ending as a fraction: duration 100 and ending 10 give 0.9.
            1f * (getDuration() - ending) / getDuration()
        } else 0f
    }

    fun getWatchedPosition(withSkip: Boolean): Long {
        if (isLiveChannel()) return 0

        var position = playInfo?.item?.watchedTs ?: 0L
        if (withSkip) {
            // Resume no earlier than the skipped opening.
            position = position.coerceAtLeast(getSkipOpening().toLong())
        }
        // A position at or past the end restarts from 0.
        return if (position >= getDuration() && getDuration() != 0L) 0 else position
    }

    fun getVideoStream(): VideoStream? =
        streamInfo?.videoStream

    /**
     * The video stream's duration wins over the item's.
     */
    fun getDuration(): Long =
        getVideoStream()?.duration?.toLong()
            ?: playInfo?.item?.duration
            ?: 0L

    fun hasRealSubtitle(): Boolean =
        subtitles.any { !it.add && !it.close && !it.isTitle && !it.directLinkTip }

    fun getNextEpisode(): EpisodeItemModel? {
        if (episodes.isEmpty()) return null

        val index = episodes.indexOfFirst { it.guid == playInfo?.guid }
        // Null when the current item is not found or is the last one.
        return if (index == -1 || index == episodes.size - 1) null
        else episodes[index + 1]
    }

    /**
     * Also true for any non-m3u8 quality; a null quality gives false.
     */
    fun isDirectPlayable(): Boolean =
        ((quality?.isOriginalQuality() == true) && !isHdrMapping()) || (quality?.isM3u8() == false)

    fun hasParent(): Boolean =
        !playInfo?.parentGUID.isNullOrEmpty()

    fun isHdrColor(): Boolean =
        getVideoStream()?.colorRangeType in listOf("DolbyVision", "HDR10", "HLG")

    fun isDirectLinkPlay(): Boolean =
        directLinkEnabled && isDirectLinkCapable(streamInfo)

    /**
     * Transcoded means direct link play with a null or non-original quality.
     */
    fun isTranscoded(): Boolean =
        if (!isDirectLinkPlay()) false
        else quality.let { it == null || !it.isOriginalQuality() }

    fun isOriginalDirectLink(): Boolean =
        isDirectLinkPlay() && quality?.isOriginalQuality() == true

    fun updateQuality(quality: PlayQualityModel?) {
        this.quality = quality
        PlayerEventBus.state().post(QualityChangedEvent(quality))
    }

    fun updatePlaybackSpeed(speed: Float) {
        playbackSpeed = speed
        // The speed is sent on both buses.
        PlayerEventBus.command().post(SpeedChangedEvent(playbackSpeed))
        PlayerEventBus.state().post(PlaybackSpeedChangedEvent(playbackSpeed))
    }

    fun setSubtitle(sub: SubtitleStream?) {
        currentSubtitle = sub
        PlayerEventBus.state().post(SubtitleChangedEvent(sub))
    }

    // ── Names other parts of the player use for the same state ──

    /** The quality playing. */
    var currentQuality: PlayQualityModel?
        get() = quality
        set(value) {
            quality = value
        }

    /** The video view of the player screen. */
    var playerView: TrimVideo?
        get() = player
        set(value) {
            player = value
        }

    val trimVideo: TrimVideo? get() = player

    /** The qualities the stream offers: the direct-link list when direct play is on. */
    val qualityList: MutableList<PlayQualityModel> = ArrayList()

    val qualities: List<PlayQualityModel>
        get() {
            if (qualityList.isNotEmpty()) return qualityList
            val info = streamInfo ?: return emptyList()
            return (if (isDirectLinkPlay()) info.directLinkQualities else info.qualities) ?: emptyList()
        }

    val audioList: ArrayList<AudioStream> get() = audioStreams
    val subtitleList: ArrayList<SubtitleStream> get() = subtitles

    /** The "off" subtitle entry. */
    val noneSubtitle: Lazy<SubtitleStream> = lazy { SubtitleStream(close = true) }

    /** The IPTV line playing. */
    var currentLine: MediaFile? = null
    var prepared: Boolean = false
    var isQualitySwitching: Boolean = false

    fun isIptv(): Boolean = isLiveChannel()

    fun isDirectLink(): Boolean = isDirectLinkPlay()

    fun isDirectStreaming(): Boolean = isDirectLinkPlay()

    /** Cloud drive transcoding: direct play of a non-original quality. */
    fun isCloudTranscoding(): Boolean = isTranscoded()

    /** The TV plays from the server, never from a local file. */
    fun isLocalPlay(): Boolean = false

    /** The automatic quality is chosen. */
    fun isAdaptiveMode(): Boolean = quality?.isAuto == true

    /** Whether the original file plays, which decides if a subtitle's extra file is usable. */
    fun isDirectPlay(): Boolean = isDirectPlayable()

    fun mediaFileInfo(): Boolean = isDirectPlay()

    /** HDR tone mapping forces a transcode. */
    fun isTranscodeForced(): Boolean = isHdrMapping()

    fun videoStream(): VideoStream? = getVideoStream()

    fun videoInfo(): VideoStream? = getVideoStream()

    fun isDolbyVision(): Boolean = (getVideoStream()?.dvProfile ?: 0) > 0

    fun isHdr(): Boolean = isHdrColor()

    fun currentAudio(): AudioStream? = currentAudio ?: findAudioStream()

    fun nextEpisode(): EpisodeItemModel? = getNextEpisode()

    val hasNextEpisode: Boolean? get() = getNextEpisode() != null

    /** Episodes can be switched when the title belongs to a series. */
    fun canSwitchEpisode(): Boolean = playInfo?.item?.type != null && hasParent()

    /** The episode tab shows for series titles, never for live channels. */
    fun showEpisodeTab(): Boolean = hasParent() && !isLiveChannel()

    fun selectQuality(quality: PlayQualityModel?) = updateQuality(quality)

    fun selectSubtitle(sub: SubtitleStream?) = setSubtitle(sub)

    fun setCurrentSubtitle(sub: SubtitleStream?) = setSubtitle(sub)

    fun onQualityApplied() {
        isQualitySwitching = false
    }

    /** Where the intro ends, in seconds (0 without intro skip). */
    fun introSkipPosition(): Long = getSkipOpening().toLong()

    /** Where playback starts, in seconds; the first play also skips the intro. */
    fun startPosition(isFirstPlay: Boolean): Long = getWatchedPosition(isFirstPlay)

    fun endingSkipSeconds(): Int = getSkipEnding()

    /** A STRM source turned out to be HLS: its quality is an m3u8 link. */
    fun onStrmHlsDetected() {
        quality?.isM3u8 = true
    }

    /** Share of the media the player has buffered, 0..1. */
    fun bufferedRatio(): Float = (player?.ijkVideoView?.bufferPercentage ?: 0) / 100f

    /** Share of the media held in the play cache, 0..1. */
    fun cachedRatio(): Float = (player?.ijkVideoView?.displayBufferPercentage ?: 0) / 100f

    fun setSpeed(speed: Float) = updatePlaybackSpeed(speed)

    /** A media switch (another line or file) is under way. */
    var isSwitching: Boolean = false

    /** Direct (cloud) play chosen for the title: the direct link plays when the stream has one. */
    var isCloudPlay: Boolean
        get() = directLinkEnabled
        set(value) {
            directLinkEnabled = value
        }

    /** A title is loaded into a player. */
    fun isActive(): Boolean = playInfo != null && player != null

    fun currentAudioStream(): AudioStream? = currentAudio()

    /** Whether the original source plays, for subtitle file checks. */
    fun currentSource(): Boolean = isDirectPlay()

    /** Reports of position 0 are not forced. */
    fun forceRecord(): Boolean = false

    companion object {
        /** The shared player state. */
        val lock: Globals by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Globals() }

        @JvmStatic
        @get:JvmName("instanceValue")
        val instance: Globals
            get() = lock

        @JvmStatic
        fun getInstance(): Globals = lock
    }
}
