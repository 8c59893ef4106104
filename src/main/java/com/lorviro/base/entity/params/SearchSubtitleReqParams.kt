/*
 * Subtitle search request for Gson: lan keeps its name, mediaGUID is sent as media_guid.
 */
package com.lorviro.base.entity.params

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchSubtitleReqParams(
    val lan: String,
    @SerializedName("media_guid") val mediaGUID: String,
): Serializable
