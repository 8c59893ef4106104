/*
 * Describes one titled media item; Gson maps snake_case JSON keys such as first_air_date onto
 * camelCase fields.
 */
package com.lorviro.base.entity.detail

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only the three date fields may be null or left out when constructing.
 */
data class PersonInfo(
    @SerializedName("first_air_date")
    val firstAirDate: String? = null,
    @SerializedName("last_air_date")
    val lastAirDate: String? = null,
    @SerializedName("media_stream")
    val mediaStream: MediaStream,
    val poster: String,
    @SerializedName("release_date")
    val releaseDate: String? = null,
    val title: String,
    val type: String,
): Serializable
