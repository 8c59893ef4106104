/*
 * Groups the stream details for playback: video, file, audio and subtitle streams, quality lists,
 * direct-link alternatives and cloud storage info. Every field is nullable and defaults to null,
 * so an absent key leaves it null.
 */
package com.lorviro.base.entity.play

import com.google.gson.annotations.SerializedName
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.MediaFile
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.detail.VideoStream

/**
 * Unlike the other fields, header is a var, so callers can attach a map of names to value lists
 * after the model is built.
 */
data class StreamInfoModel(
    @SerializedName("video_stream")
    val videoStream: VideoStream? = null,
    @SerializedName("file_stream")
    val fileStream: MediaFile? = null,
    @SerializedName("audio_streams")
    val audioStreams: List<AudioStream>? = null,
    @SerializedName("subtitle_streams")
    val subtitleStreams: List<SubtitleStream>? = null,
    val qualities: List<PlayQualityModel>? = null,
    var header: Map<String, List<String>>? = null,
    @SerializedName("direct_link_qualities")
    val directLinkQualities: List<PlayQualityModel>? = null,
    @SerializedName("direct_link_audio_streams")
    val directLinkAudioStreams: List<AudioStream>? = null,
    @SerializedName("cloud_storage_info")
    val cloudStorageInfo: CloudStorageInfoModel? = null
)
