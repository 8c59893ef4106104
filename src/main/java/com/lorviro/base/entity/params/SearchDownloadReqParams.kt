/*
 * Holds download-search fields, all required; SerializedName gives Gson the keys media_guid,
 * trim_id and sync_download.
 */
package com.lorviro.base.entity.params

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SearchDownloadReqParams(
    @SerializedName("media_guid") val mediaGUID: String,
    @SerializedName("trim_id") val trimID: String,
    @SerializedName("sync_download") val syncDownload: Int
) : Serializable
