/*
 * Carries the query parameters for an item listing request, serialized by Gson under the
 * snake_case keys named in its SerializedName annotations, with tags nesting an ItemTags filter
 * object.
 */
package com.lorviro.base.entity.params

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Unless overridden, results sort by create_time in DESC order with 50 per page, and page stays
 * null until set.
 */
data class ItemReqParams(
    @SerializedName("ancestor_guid")
    var ancestorGUID: String? = null,
    @SerializedName("parent_guid")
    var parentGuid: String? = null,
    @SerializedName("sort_column")
    var sortColumn: String = "create_time",
    @SerializedName("sort_type")
    var sortType: String = "DESC",
    var tags: ItemTags? = null,
    @SerializedName("exclude_grouped_video")
    var excludeGroupedVideo: Int? = null,
    @SerializedName("exclude_folder")
    var excludeFolder: Int? = null,
    var page: Int? = null,
    @SerializedName("page_size")
    var pageSize: Int? = 50,
) : Serializable
