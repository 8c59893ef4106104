/*
 * Describes one media entry as parsed by Gson. SerializedName maps snake_case JSON keys such as
 * douban_id onto camelCase properties, while unannotated keys like title and status match property
 * names directly.
 */
package com.lorviro.base.entity.list

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Most fields have no default, so a Kotlin constructor call must supply them; the optional date,
 * overview, runtime and season fields default to null. Gson sets fields reflectively, so these
 * defaults and null checks are not applied when keys are absent.
 */
data class FavoritesModel(
    val guid: String,
    val lan: String,
    @SerializedName("douban_id")
    val doubanID: Long,
    @SerializedName("imdb_id")
    val imdbID: String,
    @SerializedName("trim_id")
    val trimID: String,
    val title: String,
    val type: String,
    val poster: String,
    @SerializedName("is_favorite")
    val isFavorite: Long,
    val watched: Long,
    @SerializedName("vote_average")
    val voteAverage: String,
    @SerializedName("media_stream")
    val mediaStream: MediaStream,
    @SerializedName("release_date")
    val releaseDate: String? = null,
    @SerializedName("first_air_date")
    val firstAirDate: String? = null,
    @SerializedName("last_air_date")
    val lastAirDate: String? = null,
    @SerializedName("number_of_seasons")
    val numberOfSeasons: Long,
    @SerializedName("number_of_episodes")
    val numberOfEpisodes: Long,
    val status: String,
    val overview: String? = null,
    val runtime: Long? = null,
    @SerializedName("air_date")
    val airDate: String? = null,
    @SerializedName("season_number")
    val seasonNumber: Long? = null
) : Serializable
