/*
 * Holds a playback response: status code and message, the IDs and titles of the item and its
 * parent and grand entries, the chosen video, audio and subtitle streams, live channels, item
 * progress and play config. SerializedName maps the snake_case JSON keys onto these properties.
 * getStartTimestamp reads the item's watched time and duration to pick the start position.
 */
package com.lorviro.base.entity.play

import com.google.gson.annotations.SerializedName
import com.lorviro.base.entity.detail.MediaFile
import java.io.Serializable

/**
 * Every property defaults to null, so absent JSON keys stay null; only the var properties can be
 * reassigned after parsing.
 */
data class PlayInfoModel(
    var code: Int? = null,
    var msg: String? = null,
    @SerializedName("episode_number")
    val episodeNumber: Int? = null,
    @SerializedName("grand_guid")
    val grandGUID: String? = null,
    @SerializedName("grand_title")
    val grandTitle: String? = null,
    val guid: String? = null,
    @SerializedName("original_title")
    val originalTitle: String? = null,
    @SerializedName("parent_guid")
    val parentGUID: String? = null,
    @SerializedName("parent_title")
    val parentTitle: String? = null,
    @SerializedName("season_number")
    val seasonNumber: Long? = null,
    val title: String? = null,
    var ts: Long? = null,
    val type: String? = null,
    @SerializedName("video_guid")
    val videoGUID: String? = null,
    @SerializedName("audio_guid")
    var audioGUID: String? = null,
    @SerializedName("subtitle_guid")
    var subtitleGUID: String? = null,
    @SerializedName("media_guid")
    val mediaGUID: String? = null,
    @SerializedName("live_channels")
    val liveChannels: List<MediaFile>? = null,
    val item: Item? = null,
    @SerializedName("play_config")
    var playConfig: PlayConfig? = null,
    @SerializedName("direct_link_audio_index")
    var directLinkAudioIndex: Int? = null
) : Serializable {
    // Resume position, or 0 when the watched position is at or past the end.
    fun getStartTimestamp(): Long {
        // A missing item or watched time counts as 0.
        val currentTimestamp = item?.watchedTs ?: 0L
        // A missing duration counts as 0, so any nonzero watched time then yields 0.
        val remaining = item?.duration ?: 0L
        // Example: watched 120 of 3600 gives 120; watched 3600 of 3600 gives 0.
        return if (currentTimestamp >= remaining) 0L else currentTimestamp
    }
}
