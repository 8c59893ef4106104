/*
 * Request with an optional play link whose req field defaults to media.quit unless a caller passes
 * another value.
 */
package com.lorviro.base.entity.media

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MediaQuitRequest(
    @SerializedName("playLink") val playLink: String? = null,
    @SerializedName("req") val req: String? = "media.quit",
) : Serializable
