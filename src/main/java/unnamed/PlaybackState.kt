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
class PlaybackState {

    var playInfo: PlayInfoModel? = null
    var playModel: PlayPlayModel? = null
    var streamInfo: StreamInfoModel? = null
    var player: TrimVideo? = null

    var directLinkEnabled = false
    var quality: PlayQualityModel? = null
    var currentAudio: AudioStream? = null
    var currentSubtitle: SubtitleStream? = null
    var playbackSpeed = 1.0f
    var channelType: String? = null
    var mediaFile: MediaFile? = null
    var flag = false
    var optionalFlag: Boolean? = null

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
        return (hasDvProfile && currentToneMapMode == ToneMapMode.MapToHdr) ||
                currentToneMapMode == ToneMapMode.MapToSdr
    }

    fun refreshStreams() {
        val info = streamInfo
        if (info != null) {
            val subtitleList = (info.subtitleStreams ?: emptyList())
                .sortedWith(SortComparators(7))
                .let {
                    // Transcoded output keeps only external subtitles.
                    if (isTranscoded()) it.filter { stream -> stream.isExternal }
                    else it
                }
                .onEach { stream ->
                    stream.languageName { setSubtitleLanguageName(stream) }
                }

            subtitles.apply {
                clear()
                add(SubtitleStream(add = true))
                addAll(subtitleList)

                // A heading entry goes in front of the first external subtitle
                val firstExternalIndex = indexOfFirst { it.isExternal }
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
                        stream.languageName { setAudioLanguageName(stream) }
                    }?.let {
                        addAll(it)
                    }
                } else {
                    info.audioStreams?.onEach { stream ->
                        stream.isDirectLinkPlay = false
                        stream.languageName { setAudioLanguageName(stream) }
                    }?.let {
                        addAll(it)
                    }
                }

                // Without server side audio info, fall back to the player's own tracks
                if (isEmpty() && !isStreamInfoEmpty(streamInfo)) {
                    player?.videoController?.geTracks(true)?.forEach { track ->
                        add(
                            AudioStream(
                                displayTitle = track.trackName,
                                codec = track.codecName,
                                channels = if (track.isDefault) 1 else 0,
                                language = track.language,
                                index = track.trackId,
                                isDefault = track.isChecked,
                                languageCode = track.language
                            ).apply {
                                languageName { setAudioLanguageName(this) }
                            }
                        )
                    }
                }
            }
        }

        // Sent even when streamInfo is null, so listeners must cope with unchanged lists.
        eventBus.dispatch(SubtitleUpdateEvent)
        eventBus.dispatch(RefreshEvent)

        // The tone map mode is picked once, while it is still null. Profile 5 is tested before
        // profile 8 and plain HDR. With no player, the hardware decode setting stands in for the
        // decoder.
        if (currentToneMapMode == null) {
            val vs = getVideoStream()
            val colorType = when {
                vs?.dvProfile == 5 -> ColorType.Dolby5
                isDolbyVision8() -> ColorType.Dolby8
                isHdrColor() -> ColorType.HDR
                else -> ColorType.SDR
            }
            updateToneMapMode(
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
                excludeGuid != null -> subtitles.find { it.isDefault && it.guid != excludeGuid }
                    ?: subtitles.find { !it.isExternal && it.guid != excludeGuid && !it.guid.isNullOrEmpty() }

                else -> subtitles.find { playInfo?.subtitleGUID == it.guid && !it.guid.isNullOrEmpty() }
                    ?: findDefaultSubtitle()
            }
        }

        // Never null; the shared emptySubtitle is returned for off or not found.
        return stream ?: emptySubtitle
    }

    fun findDefaultSubtitle(): SubtitleStream? =
        subtitles.find { it.isDefault }
            ?: subtitles.find { !it.isExternal && !it.guid.isNullOrEmpty() }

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
        } ?: audioStreams.find { it.isDefault }
        ?: audioStreams.last()
    }

    // Skipping is ignored when opening and ending together would cover almost the whole video
    fun getSkipOpening(): Int = playInfo?.playConfig?.let {
        val openingSeconds = it.skipOpening.intOrZero()
        val endSeconds = it.skipEnding.intOrZero()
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
        val endingSeconds = it.skipEnding.intOrZero()
        val openingSeconds = it.skipOpening.intOrZero()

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
        eventBus.dispatch(QualityChangedEvent(quality))
    }

    fun updatePlaybackSpeed(speed: Float) {
        playbackSpeed = speed
        // The speed is sent on both buses.
        mainBus.dispatch(PlaybackSpeedEvent(playbackSpeed))
        eventBus.dispatch(PlaybackSpeedChangedEvent(playbackSpeed))
    }

    fun setSubtitle(sub: SubtitleStream?) {
        currentSubtitle = sub
        eventBus.dispatch(SubtitleChangedEvent(sub))
    }

    companion object {
        val lock by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PlaybackState() }
    }
}
