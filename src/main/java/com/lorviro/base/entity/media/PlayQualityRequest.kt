/*
 * Request carrying one media guid, sent as media_guid and null by default.
 */
package com.lorviro.base.entity.media

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PlayQualityRequest(
    @SerializedName("media_guid") val guid: String? = null
) : Serializable
