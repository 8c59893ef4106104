/*
 * Request with an optional play link whose req field defaults to media.transcodeStatis, the same
 * shape as MediaQuitRequest.
 */
package com.lorviro.base.entity.media

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TranscodeStatisRequest(
    @SerializedName("playLink") val playLink: String? = null,
    @SerializedName("req") val req: String? = "media.transcodeStatis",
) : Serializable
