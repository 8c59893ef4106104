/*
 * Holds a server's name, guid, default image and language settings, read through Gson's
 * SerializedName keys.
 */
package com.lorviro.base.entity.config

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only certError has no SerializedName, and it defaults to false instead of null.
 */
data class ClassifyConfigModel(
    @SerializedName("DefaultImg")
    val defaultImg: DefaultImg? = null,
    @SerializedName("server_name")
    val serverName: String? = null,
    @SerializedName("server_guid")
    val serverGuid: String? = null,
    @SerializedName("supported_languages")
    val supportedLanguages: List<String>? = null,
    @SerializedName("default_language")
    val defaultLanguage: String? = null,
    val certError: Boolean = false
) : Serializable
