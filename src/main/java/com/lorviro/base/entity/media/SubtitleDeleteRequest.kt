/*
 * Request identifying a subtitle by guid, sent as subtitle_guid, together with a label; both
 * default to empty strings.
 */
package com.lorviro.base.entity.media

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SubtitleDeleteRequest(
    @SerializedName("subtitle_guid") val subtitleId: String? = "",
    @SerializedName("label") val label: String? = "",
) : Serializable
