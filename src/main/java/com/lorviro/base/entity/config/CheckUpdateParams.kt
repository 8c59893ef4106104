/*
 * Describes the app and device sent for an update check.
 */
package com.lorviro.base.entity.config

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson writes packageName under the JSON key package.
 */
data class CheckUpdateParams(
    @SerializedName("package")
    val packageName: String,
    val versionCode: Int,
    val platform: String,
    val deviceBrand: String,
    val deviceModel: String,
    val lan: String
) : Serializable
