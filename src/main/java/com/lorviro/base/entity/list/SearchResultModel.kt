/*
 * Describes one search hit as Serializable data mapped by Gson, nesting Credit and MediaStream
 * objects and a list of integer genre ids.
 */
package com.lorviro.base.entity.list

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable with a null default, so missing keys stay null; the dates and
 * voteAverage are kept as raw strings and are not parsed here, and episodeNumber is Int where
 * PlayListItemModel uses Long.
 */
data class SearchResultModel(val credits: List<Credit>? = null,
                             @SerializedName("episode_number") val episodeNumber: Int? = null,
                             @SerializedName("first_air_date") val firstAirDate: String? = null,
                             val genres: List<Int>? = null,
                             @SerializedName("last_air_date") val lastAirDate: String? = null,
                             @SerializedName("media_stream") val mediaStream: MediaStream? = null,
                             val poster: String? = null,
                             @SerializedName("release_date") val releaseDate: String? = null,
                             @SerializedName("season_number") val seasonNumber: Int? = null,
                             val title: String? = null,
                             val type:String? = null,
                             @SerializedName("vote_average") val voteAverage: String? = null):Serializable
