/*
 * Holds the tag filters nested under the tags key of ItemReqParams, with Gson writing snake_case
 * names where SerializedName annotations give them.
 */
package com.lorviro.base.entity.params

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every filter defaults to null; type holds a list of strings and genres a number.
 */
data class ItemTags(
    @SerializedName("audio_type")
    var audioType: String? = null,
    @SerializedName("color_range")
    var colorRange: String? = null,
    var decade: String? = null,
    var genres: Int? = null,
    var locate: String? = null,
    var resolution: String? = null,
    var type: List<String>? = null,
    var watched: String? = null,
    @SerializedName("recognition_status")
    var recognitionStatus: String? = null,
) : Serializable
