/*
 * Paged actor lookup keyed by guid, where Gson writes pageSize under the JSON key "page_size".
 */
package com.lorviro.base.entity.media

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Page size defaults to 1000 when not given.
 */
data class ActorListRequest(
    @SerializedName("guid")
    val guid: String? = null,

    @SerializedName("page")
    val page: Int? = null,

    @SerializedName("page_size")
    val pageSize: Int? = 1000

) : Serializable
