/*
 * Gson request body pairing a media item with one chosen subtitle, sent under snake_case keys.
 */
package com.lorviro.base.entity.params

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchPreDownloadReqParams(
    @SerializedName("media_guid") val mediaGUID: String,
    @SerializedName("subtitle_guid") val subtitleGuid: String,
): Serializable
