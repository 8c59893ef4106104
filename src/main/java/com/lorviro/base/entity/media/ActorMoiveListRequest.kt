/*
 * Paged query for a person's movies, filtered by ancestor and job, where Gson maps the fields to
 * snake_case keys such as "person_guid".
 */
package com.lorviro.base.entity.media

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Page size defaults to 200, smaller than the actor list's 1000.
 */
data class ActorMoiveListRequest(
    @SerializedName("person_guid")
    val personGUID: String? = null,

    @SerializedName("ancestor_guid")
    val ancestorGUID: String? = null,

    @SerializedName("job")
    val job: String? = null,

    @SerializedName("page")
    val page: Int? = null,

    @SerializedName("page_size")
    val pageSize: Int? = 200

) : Serializable
