/*
 * Request naming an item along with its media, video, audio and subtitle guids, each under its own
 * snake_case JSON key.
 */
package com.lorviro.base.entity.media

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field defaults to an empty string rather than null, and the guid property is sent as
 * item_guid.
 */
data class PlayInfoRequest(
    @SerializedName("item_guid") val guid: String? = "",
    @SerializedName("media_guid") val mediaGuid: String? = "",
    @SerializedName("video_guid") val videoGuid: String? = "",
    @SerializedName("audio_guid") val audioGuid: String? = "",
    @SerializedName("subtitle_guid") val subtitleGuid: String? = ""
) : Serializable
