/*
 * Holds server settings parsed from JSON by Gson, where @SerializedName maps the snake_case keys.
 * Every field is nullable, so a key that is absent in the JSON leaves its field null.
 */
package com.lorviro.base.entity.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ServerInfoModel(
    @SerializedName("cpu_allow_decoding")
    val cpuAllowDecoding: Int?,
    @SerializedName("file_monitor")
    val fileMonitor: Int?,
    @SerializedName("gpu_acc")
    val gpuAcc: Int?,
    @SerializedName("gpu_prefer")
    val gpuPrefer: Int?,
    val guid: String?,
    val lan: String?,
    @SerializedName("meta_dir")
    val metaDir: String?,
    val name: String?,
    val region: String?,
    @SerializedName("supported_languages")
    val supportedLanguages: List<String>?
) : Serializable
