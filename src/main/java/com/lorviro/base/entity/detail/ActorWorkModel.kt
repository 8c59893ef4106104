/*
 * Describes one work of an actor: the @SerializedName annotations let Gson map snake_case JSON
 * keys onto the camelCase fields, and Serializable lets instances be passed wherever Java
 * serialization is needed.
 */
package com.lorviro.base.entity.detail

import com.google.gson.annotations.SerializedName
import unnamed.AppGlobals
import java.io.Serializable

/**
 * doubanID, imdbID and isFavorite have no defaults, so every constructor call must supply them.
 */
data class ActorWorkModel(
    val guid: String?= null,
    @SerializedName("douban_id")
    val doubanID: Int,
    @SerializedName("first_air_date")
    val firstAirDate: String?= null,
    @SerializedName("imdb_id")
    val imdbID: String,
    @SerializedName("is_favorite")
    val isFavorite: Int,
    @SerializedName("last_air_date")
    val lastAirDate: String?= null,
    @SerializedName("media_stream")
    val mediaStream: MediaStream?= null,
    @SerializedName("number_of_seasons")
    val numberOfSeasons: Int?= null,
    val poster: String?= null,
    @SerializedName("release_date")
    val releaseDate: String?= null,
    val title: String?= null,
    val type: String?= null,
    @SerializedName("vote_average")
    val voteAverage: String?= null,
    val watched: Int?= null
) : Serializable {
    fun posterImageUrl(): String {
        // Passes poster to AppGlobals.toImageUrl even when it is null.
        return AppGlobals.toImageUrl(poster)
    }
}
