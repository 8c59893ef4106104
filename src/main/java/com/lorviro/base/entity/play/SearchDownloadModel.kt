/*
 * Holds one stream record decoded by Gson, with @SerializedName mapping the JSON's snake_case keys
 * onto Kotlin property names. Implementing Serializable lets instances be passed through Java
 * serialization as a whole.
 */
package com.lorviro.base.entity.play

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Flag-like fields such as forced, isDefault, isExternal and isBitmap are Long, not Boolean, so
 * the JSON must carry them as numbers. The Source key is capitalised and must match exactly.
 */
data class SearchDownloadModel(
    @SerializedName("media_guid")
    val mediaGUID: String,
    val title: String,
    val guid: String,
    @SerializedName("codec_name")
    val codecName: String,
    @SerializedName("codec_type")
    val codecType: String,
    val language: String,
    val forced: Long,
    val index: Long,
    @SerializedName("is_default")
    val isDefault: Long,
    @SerializedName("is_external")
    val isExternal: Long,
    val format: String,
    @SerializedName("trim_id")
    val trimID: String,
    @SerializedName("source_id")
    val sourceID: String,
    @SerializedName("Source")
    val source: String,
    @SerializedName("create_time")
    val createTime: Long,
    @SerializedName("update_time")
    val updateTime: Long,
    @SerializedName("extra_file")
    val extraFile: Long,
    @SerializedName("is_bitmap")
    val isBitmap: Long,
    @SerializedName("file_size")
    val fileSize: Long
): Serializable
