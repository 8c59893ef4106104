/*
 * Describes one media file decoded by Gson, mapping keys such as can_play and file_birth_time onto
 * properties.
 */
package com.lorviro.base.entity.detail

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each property defaults to null, so the class can be built with no arguments.
 */
data class MediaFile(
    @SerializedName("can_play") val canPlay: Int? = null,
    val guid: String? = null,
    val path: String? = null,
    @SerializedName("file_name") val fileName: String? = null,
    val size: Long? = null,
    val timestamp: Long? = null,
    @SerializedName("create_time") val createTime: Long? = null,
    @SerializedName("update_time") val updateTime: Long? = null,
    @SerializedName("file_birth_time") val fileBirthTime:Long? = null
): Serializable
