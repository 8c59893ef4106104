/*
 * Holds one media item's detail record, read by Gson from snake_case JSON keys. The same record
 * can describe a movie, an episode or a season, and the ancestor and parent fields link it to its
 * containing entries. Every field is nullable and defaults to null, so a missing key leaves null
 * behind. The helper members turn raw values into display values: image URLs built through
 * AppGlobals.toImageUrl, integer flags turned into booleans, and watch progress derived from
 * watchedTs and runtime.
 */
package com.lorviro.base.entity.detail

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import unnamed.AppGlobals
import unnamed.takeBefore

/**
 * Flags such as isFavorite, isWatched and canPlay arrive as integers rather than booleans.
 * Serializable lets the whole record go through Java serialization.
 */
data class ItemDetailModel(
    val code: Int? = null,
    val msg: String? = null,
    @SerializedName("ancestor_guid")
    val ancestorGuid: String? = null,
    @SerializedName("air_date")
    val airDate: String? = null,

    val type: String? = null,

    val backdrops: String? = null,

    val parentBackdrops: String? = null,
    @SerializedName("content_ratings")
    val contentRatings: String? = null,
    @SerializedName("douban_id")
    val doubanID: Int? = null,
    @SerializedName("episode_number")
    val episodeNumber: Int? = null,
    val genres: List<Int?>? = null,
    val guid: String? = null,
    @SerializedName("imdb_id")
    val imdbID: String? = null,
    @SerializedName("is_favorite")
    val isFavorite: Int? = null,
    @SerializedName("is_watched")
    val isWatched: Int? = null,
    val keywords: List<String>? = null,
    val logos: String? = null,
    @SerializedName("original_title")
    val originalTitle: String? = null,
    val overview: String? = null, //描述
    val posters: String? = null, //封面图

    @SerializedName("production_countries")
    val productionCountries: List<String>? = null,
    @SerializedName("ancestor_name")
    val ancestorName: String? = null,
    @SerializedName("release_date")
    val releaseDate: String? = null, //上映日期
    val runtime: Int? = null,
    val duration: Int? = null,
    @SerializedName("season_number")
    val seasonNumber: Int? = null,
    @SerializedName("still_path")
    val stillPath: String? = null,
    val title: String? = null,
    @SerializedName("tmdb_id")
    val tmdbID: Int? = null,
    @SerializedName("tv_title")
    val tvTitle: String? = null,
    @SerializedName("vote_average")
    val voteAverage: String? = null, //评分
    @SerializedName("watched_ts")
    val watchedTs: Int? = null,

    @SerializedName("number_of_seasons")
    val numberOfSeasons:Int? = null,
    @SerializedName("number_of_episodes")
    val numberOfEpisodes: Int? = null,

    @SerializedName("local_number_of_episodes")
    val localNumberOfEpisodes: Int? = null,
    @SerializedName("local_number_of_seasons")
    val localNumberOfSeasons: Int? = null,

    @SerializedName("can_play")
    val canPlay: Int? = null,
    @SerializedName("play_error")
    val playError: String? = null,
    @SerializedName("parent_guid")
    val parentGUID: String? = null,

    @SerializedName("play_item_guid")
    val playItemGuid: String? = null,

    @SerializedName("video_guid")
    val videoGUID: String? = null,

    @SerializedName("audio_guid")
    val audioGUID: String? = null,

    @SerializedName("subtitle_guid")
    val subtitleGUID: String? = null,

    @SerializedName("media_guid")
    val mediaGUID: String? = null,

    @SerializedName("poster_width")
    val posterWidth: Int? = null,

    @SerializedName("poster_height")
    val posterHeight: Int? = null,

    ) : Serializable {

    /**
     * 获取背景图，使用backdrops，为空则使用poster，都为空使用空字符串
     */
    fun bgImageUrl(): String {
        // Only null falls through the chain. An empty but non-null backdrops string is still
        // chosen over posters.
        val realBg = backdrops ?: posters ?: ""
        return AppGlobals.toImageUrl(realBg)
    }

    // A null airDate yields null here rather than an empty string.
    val subStringAirDate
        get() = airDate?.takeBefore("-")

    // A null watchedTs counts as 0. For example, 0 or null gives false, and 120 gives true.
    val isResumePlay: Boolean
        get() = (watchedTs ?: 0) > 0


    // This reads the local season count, not numberOfSeasons, so a null local count gives false.
    val isSingleSeasons :Boolean get() = localNumberOfSeasons == 1

    // Only exactly 1 is on. Null, 0 or any other number gives false.
    fun isFavoriteOn() = isFavorite == 1

    // The same rule as isFavoriteOn: only exactly 1 counts as watched.
    fun isWatchedOn() = isWatched == 1

    /**
     * logos 为空则返回空字符串
     */
    fun logoImageUrl() = if (logos.isNullOrEmpty()) "" else AppGlobals.toImageUrl(logos)


    // The ratio is not clamped. For example, watchedTs 6000 with runtime 90 gives 6000 / 5400 ≈
    // 1.11f.
    fun watchedProgress() =
        (watchedTs ?: 0).let {
            // A null or non-positive runtime gives 0f instead of dividing by zero. Example:
            // watchedTs 2700, runtime 90 gives 2700 / 5400 = 0.5f.
            if ((runtime ?: 0) > 0) {
                // The !! cannot throw here, because runtime is an immutable val that was checked
                // positive just above.
                it.toFloat() / (runtime!! * 60)
            } else {
                0f
            }
        }
}
