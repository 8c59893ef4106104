/*
 * Groups audio, subtitle and video stream lists with media files, and filters audio or subtitle
 * streams down to one media item by GUID.
 */
package com.lorviro.base.entity.detail

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import unnamed.ColorResolver
import unnamed.EmptyLists

data class MediaStreamInfoModel(
    @SerializedName("audio_streams") val audioStreams: List<AudioStream>? = null, val files: List<MediaFile>? = null,
    @SerializedName("subtitle_streams") val subtitleStreams: List<SubtitleStream>? = null,
    @SerializedName("video_streams") val videoStreams: List<VideoStream>? = null
) : Serializable {
    /**
     * Files are not checked, so a model holding files but no streams still counts as empty.
     */
    fun isEmpty() = ColorResolver.isNullOrEmpty(audioStreams) && ColorResolver.isNullOrEmpty(subtitleStreams) && ColorResolver.isNullOrEmpty(videoStreams)
    /**
     * Matching uses ==, so a null guid selects streams whose mediaGUID is null; a null list yields
     * EmptyLists.EMPTY.
     */
    fun audioData(guid: String?): List<AudioStream> = audioStreams?.filter { it.mediaGUID == guid } ?: EmptyLists.EMPTY
    fun subtitleData(guid: String?): List<SubtitleStream> = subtitleStreams?.filter { it.mediaGUID == guid } ?: EmptyLists.EMPTY
}
