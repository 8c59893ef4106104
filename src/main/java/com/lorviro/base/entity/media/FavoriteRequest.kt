package com.lorviro.base.entity.media

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Favorite API Entiy
 */
data class FavoriteRequest(
    @SerializedName("item_guid")
    val guid:String? = null
): Serializable
