/*
 * Describes one subtitle search result; Gson maps source_id and trim_id onto sourceID and trimId.
 */
package com.lorviro.base.entity.detail

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only isExitFile and type are var, so they can be reassigned after parsing.
 */
data class PlayerSearchSubtitle(
    val filename: String? = null,
    val download: Long? = null,
    @SerializedName("source_id")
    val sourceID: String? = null,
    val source: String? = null,
    @SerializedName("trim_id")
    val trimId: String? = null,
    val format: String? = null,
    var isExitFile: Boolean = false,
    var type: String? = null,
) : Serializable
