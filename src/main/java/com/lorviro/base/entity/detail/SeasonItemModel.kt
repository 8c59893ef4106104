/*
 * Holds one season record as Gson reads it from JSON, with @SerializedName mapping snake_case keys
 * onto camelCase properties and unannotated properties matched by their own names. It implements
 * Serializable and offers one helper that turns the poster path into a full image URL through
 * ImageUrlHelper.
 */
package com.lorviro.base.entity.detail

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import unnamed.ImageUrlHelper

/**
 * Every property is nullable and defaults to null, so absent JSON keys simply stay null.
 * voteAverage is kept as a String and is not parsed here. Java serialization of an instance also
 * serializes mediaStream, so that type must be serializable too.
 */
data class SeasonItemModel(
    @SerializedName("air_date")
    val airDate: String? = null,
    val backdrops: String? = null,
    @SerializedName("content_ratings")
    val contentRatings: String? = null,
    @SerializedName("douban_id")
    val doubanID: Int? = null,
    val genres: List<Int>? = null,
    val guid: String? = null,
    @SerializedName("imdb_id")
    val imdbID: String? = null,
    @SerializedName("is_favorite")
    val isFavorite: Int? = null,
    val logos: String? = null,
    @SerializedName("media_stream")
    val mediaStream: MediaStream? = null,
    @SerializedName("number_of_episodes")
    val numberOfEpisodes: Int? = null,
    @SerializedName("original_title")
    val originalTitle: String? = null,
    val overview: String? = null,
    val posters: String? = null,
    @SerializedName("season_number")
    val seasonNumber: Int? = null,
    val title: String? = null,
    @SerializedName("vote_average")
    val voteAverage: String? = null,
    @SerializedName("local_number_of_seasons")
    val localNumberOfSeasons: Int? = null,
    @SerializedName("local_number_of_episodes")
    val localNumberOfEpisodes: Int? = null,
    @SerializedName("episode_number")
    val episodeNumber: Int? = null,
    @SerializedName("number_of_seasons")
    val numberOfSeason: Int? = null,
    val type: String? = null,
    val poster: String? = null,
    @SerializedName("poster_width")
    val posterWidth: Int? = null,
    @SerializedName("poster_height")
    val posterHeight: Int? = null,
) : Serializable {
    // Full image URL built from the poster path
    fun posterImageUrl() = ImageUrlHelper.buildImageUrl(poster)
}
