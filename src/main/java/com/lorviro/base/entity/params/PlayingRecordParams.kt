/*
 * Describes a playback record as optional fields; SerializedName makes Gson use snake_case keys
 * for the GUIDs and the play link.
 */
package com.lorviro.base.entity.params

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Each field defaults to null, so a caller can build a record with only the fields it knows.
 */
data class PlayingRecordParams(
    @SerializedName("user_guid") val userGUID: String? = null,
    @SerializedName("item_guid") val itemGUID: String? = null,
    val ts: Int? = null,
    @SerializedName("media_guid") val mediaGUID: String? = null,
    @SerializedName("video_guid") val videoGUID: String? = null,
    @SerializedName("audio_guid") val audioGUID: String? = null,
    @SerializedName("subtitle_guid") val subtitleGUID: String? = null,
    val resolution: String? = null,
    val bitrate: Long? = null,
    @SerializedName("play_link") val playLink: String? = null,
    val watched: Int? = null
) : Serializable
