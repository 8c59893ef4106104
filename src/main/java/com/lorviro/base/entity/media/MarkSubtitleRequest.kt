/*
 * Serializable request carrying a media guid, keyed media_guid in JSON, plus a list of file paths.
 */
package com.lorviro.base.entity.media

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MarkSubtitleRequest(
    @SerializedName("media_guid") val mediaGuid: String,
    val filepaths: List<String>,
) : Serializable
