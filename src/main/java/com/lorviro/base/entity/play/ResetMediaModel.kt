/*
 * Carries a media reset reply: result, optional error number and message, hlsTime, and the flag
 * Gson reads from key updateM3u8.
 */
package com.lorviro.base.entity.play

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResetMediaModel(
    val result: String,
    val errno: Int? = null,
    val errmsg: String? = null,
    val hlsTime:Long?,
    @SerializedName("updateM3u8")
    val updateM3U8: Boolean?,
):Serializable
