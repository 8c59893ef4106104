/*
 * Holds one episode's metadata as read by Gson, with snake_case JSON keys mapped to camelCase
 * properties through SerializedName and every property nullable or defaulted. Beyond plain fields
 * it derives display values: a watched flag from the integer watched field, a poster URL built by
 * AppGlobals from the poster path, and a duration label and progress fraction, both computed from
 * duration in seconds.
 */
package com.lorviro.base.entity.detail

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import unnamed.AppGlobals
import unnamed.HmsTime

data class EpisodeItemModel(
    @SerializedName("air_date")
    val airDate: String? = null,
    val backdrops: String? = null,
    @SerializedName("douban_id")
    val doubanID: Int? = null,
    @SerializedName("episode_number")
    val episodeNumber: Int? = null,
    val guid: String? = null,
    @SerializedName("imdb_id")
    val imdbID: String? = null,
    @SerializedName("is_favorite")
    val isFavorite: Int? = null,
    @SerializedName("is_watched")
    val isWatched: Int? = null,
    val logos: String? = null,
    @SerializedName("original_title")
    val originalTitle: String? = null,
    val overview: String? = null,
    val poster: String? = null,
    val runtime: Int? = null,
    val duration: Int? = null,
    @SerializedName("still_path")
    val stillPath: String? = null,
    val title: String? = null,
    @SerializedName("watched_ts")
    var watchedTs: Int? = null,
    @SerializedName("watched")
    var watched: Int? = null,
    val type: String? = null,
    @SerializedName("media_stream")
    val mediaStream: MediaStream? = null,
    var isFolder: Boolean = false,
    @SerializedName("poster_width")
    val posterWidth: Int? = null,
    @SerializedName("poster_height")
    val posterHeight: Int? = null
) : Serializable {

    /**
     * Only the integer 1 counts as watched; null, 0 or any other value returns false.
     */
    fun isFullyWatched() = watched == 1

    fun postersImageUrl(): String {
        return AppGlobals.imageUrl(poster)
    }

    fun time(
        hour: String,
        minute: String,
        second: String
    ): String {
        // Split the duration (in seconds) into hours, minutes and seconds
        val hms = if ((duration) != null) {
            val totalSeconds = duration
            // Example: 3725 seconds gives 1 hour (3725 / 3600), 2 minutes (125 / 60) and 5 seconds
            // (3725 % 60).
            HmsTime(totalSeconds / 3600, totalSeconds % 3600 / 60, totalSeconds % 60)
        } else {
            // A null duration makes every part zero, so the returned text is empty.
            HmsTime(0, 0, 0)
        }
        // The caller supplies the unit labels; for 3725 seconds with labels h, m and s the text is
        // "1 h 2 m " with a trailing space, since seconds are dropped once hours exist.
        return StringBuilder().apply {
            val hours = hms.hours
            if ((hours) > 0) {
                append("${hours} ${hour}")
                append(" ")
            }
            val minutes = hms.minutes
            if ((minutes) > 0) {
                append("${minutes} ${minute}")
                append(" ")
            }
            val seconds = hms.seconds
            // Seconds are only shown when there are no whole hours
            if ((hours <= 0) && (seconds) > 0) {
                append("${seconds} ${second}")
            }
        }.toString()
    }

    /**
     * Divides watchedTs by duration, so 1800 of 3600 gives 0.5; a null or nonpositive duration
     * returns 0 instead of dividing, and the result is not capped at 1.
     */
    fun watchedProgress(): Float {
        return if ((duration ?: 0) > 0) {
            (watchedTs ?: 0).toFloat() / duration!!
        } else {
            0f
        }
    }
}
