/*
 * Describes a playback request for one media item, serialized by Gson with snake_case keys where
 * annotated, while resolution, bitrate and startTimestamp keep their property names.
 */
package com.lorviro.base.entity.params

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only mediaGUID, resolution and bitrate must be given; the stream GUIDs, encoders, forcedSDR and
 * withoutStream all default to null.
 */
data class PlayPlayReqParams(
    @SerializedName("media_guid")
    val mediaGUID: String,
    val resolution: String,
    val bitrate: Long,
    val startTimestamp: Long? = null,

    @SerializedName("video_guid")
    val videoGUID: String? = null,

    @SerializedName("video_encoder")
    val videoEncoder: String? = null,

    @SerializedName("audio_encoder")
    val audioEncoder: String? = null,

    @SerializedName("audio_guid")
    val audioGUID: String? = null,

    @SerializedName("subtitle_guid")
    val subtitleGUID: String? = null,

    @SerializedName("forced_sdr")
    val forcedSDR: Int? = null,

    @SerializedName("without_stream")
    val withoutStream: Boolean? = null,
) : Serializable
