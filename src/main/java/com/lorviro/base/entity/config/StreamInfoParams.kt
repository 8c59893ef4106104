/*
 * Builds the request body for a media item's stream info, holding the item's guid, the client IP
 * and a User-Agent header.
 */
package com.lorviro.base.entity.config

import com.google.gson.annotations.SerializedName

data class StreamInfoParams(
    @SerializedName("media_guid")
    val mediaGuid: String?,
    val ip: String?,
    val header: Map<String, Any>?,
    val level: Int
) {
  companion object {
    fun params(
        mediaGuid: String,
        ip: String,
        ua: String,
        isNeedStream: Boolean = false
    ): StreamInfoParams {
      // The User-Agent value is wrapped in a one-item list. isNeedStream true gives level 0, and
      // the default false gives level 1.
      return StreamInfoParams(
          mediaGuid = mediaGuid,
          ip = ip,
          header = mapOf(
              "User-Agent" to listOf(ua)
          ),
          level = if (isNeedStream) 0 else 1
      )
    }
  }
}
