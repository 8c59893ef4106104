/*
 * Request naming one item by guid, serialized under the item_guid key and null by default.
 */
package com.lorviro.base.entity.media

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WatchedRequest(
    @SerializedName("item_guid") val guid: String? = null,
) : Serializable
