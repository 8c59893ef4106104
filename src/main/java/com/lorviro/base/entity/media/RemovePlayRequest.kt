/*
 * Request naming one item by guid; the guid property serializes as item_guid.
 */
package com.lorviro.base.entity.media

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RemovePlayRequest(
    @SerializedName("item_guid") val guid: String? = null,
) : Serializable
