/*
 * Item is a serializable data record for a playable media entry, filled from JSON whose snake_case
 * keys Gson maps through SerializedName, with every field nullable and defaulting to null. Its
 * methods turn the raw fields into display values: image URLs built through AppGlobals.imageUrl, a
 * duration label, a watched fraction and booleans from 0/1 integer flags. watchedTs is the only
 * mutable field, and it feeds both watchedProgress and isResumePlay.
 */
package com.lorviro.base.entity.play

import com.google.gson.annotations.SerializedName
import unnamed.AppGlobals
import unnamed.StringUtils2
import java.io.Serializable

data class Item(
    val guid: String? = null,
    @SerializedName("imdb_id")
    val imdbID  : String? = null,
    @SerializedName("douban_id")
    val doubanID  : Long? = null,
    val title: String? = null,
    val logos  : String? = null,
    @SerializedName("original_title")
    val originalTitle  : String? = null,
    val backdrops  : String? = null,
    val posters  : String? = null,
    @SerializedName("vote_average")
    val voteAverage  : String? = null,
    @SerializedName("content_ratings")
    val contentRatings  : String? = null,
    @SerializedName("release_date")
    val releaseDate: String? = null,
    val duration  : Long? = null,
    val overview  : String? = null,
    val keywords  : List<String>? = null,
    @SerializedName("is_favorite")
    val isFavorite  : Int? = null,
    @SerializedName("is_watched")
    val isWatched  : Int? = null,
    @SerializedName("watched_ts")
    var watchedTs  : Long? = null,
    @SerializedName("air_date")
    val airDate  : String? = null,
    @SerializedName("number_of_episodes")
    val numberOfEpisodes  : Int? = null,
    @SerializedName("number_of_seasons")
    val numberOfSeasons  : Int? = null,
    @SerializedName("local_number_of_episodes")
    val localNumberOfEpisodes  : Int? = null,
    @SerializedName("local_number_of_seasons")
    val localNumberOfSeasons  : Int? = null,
    @SerializedName("can_play")
    val canPlay  : Int? = null,
    val type  : String? = null,
    @SerializedName("play_error")
    val playError: String? = null,
    @SerializedName("parent_guid")
    val parentGUID  : String? = null,
    @SerializedName("ancestor_name")
    val ancestorName  : String? = null,
    @SerializedName("parent_title")
    val parentTitle  : String? = null,
    @SerializedName("tv_title")
    val tvTitle  : String? = null,
    @SerializedName("episode_number")
    val episodeNumber  : Int? = null,
    @SerializedName("season_number")
    val seasonNumber  : Int? = null,
    @SerializedName("poster_width")
    val posterWidth  : Int? = null,
    @SerializedName("poster_height")
    val posterHeight  : Int? = null,
): Serializable {

    fun bgImageUrl(): String{
        // Backdrops take precedence over posters, and an empty string is passed when both are
        // null.
        return AppGlobals.imageUrl(backdrops ?: posters ?: "")
    }

    fun getSubStringAirDate(): String? {
        // A null airDate short-circuits to null, so StringUtils2.subString is only ever called
        // with a non-null date.
        return if(airDate == null) null else StringUtils2.subString( airDate, "-")
    }

    fun logoImageUrl(): String {
        // Null or empty logos return an empty string without calling AppGlobals.imageUrl.
        if(!logos.isNullOrEmpty()){
            return  AppGlobals.imageUrl(logos ?: "")
        }
        return ""
    }

    // duration is split into whole hours and leftover minutes with caller-supplied unit labels,
    // e.g. 135 gives "2 h 15 m" and 120 gives "2 h " with a trailing space, while 0 gives an empty
    // string.
    fun time(hour: String, minute: String): String {
        if(duration == null){
            return ""
        }
        val totalMinutes = duration?.toInt() ?: 0
        val hours = totalMinutes.div(60)
        val minutes = totalMinutes % 60
        val builder = StringBuilder()
        if(hours > 0) {
            builder.append("${hours} ${hour} ")
        }
        if(minutes > 0) {
            builder.append("${minutes} ${minute}")
        }
        return builder.toString()
    }

    // Computes watchedTs times 60 over duration, e.g. watchedTs 30 and duration 3600 give 0.5, and
    // the result is not clamped; a null or non-positive duration returns 0 so no division happens.
    fun watchedProgress(): Float{
        val seconds = (watchedTs ?: 0L) * 60
        return if((duration ?: 0L) > 0){
            seconds.div(duration!!.toFloat())
        }else{
            0f
        }
    }

    // Only the exact value 1 counts as true, so null or any other integer gives false, and
    // isWatched and isSingleSeasons follow the same rule.
    fun isFavorite(): Boolean {
        return isFavorite != null && isFavorite == 1
    }

    fun isWatched(): Boolean {
        return isWatched != null && isWatched == 1
    }

    fun isResumePlay(): Boolean {
        return (watchedTs ?: 0L) > 0
    }

    fun isSingleSeasons(): Boolean {
        return localNumberOfSeasons != null && localNumberOfSeasons == 1
    }
}
