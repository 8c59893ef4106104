/*
 * Holds a person's details parsed from snake_case JSON, including biography, profile image path,
 * credit lists and a numeric favorite flag.
 */
package com.lorviro.base.entity.detail

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import unnamed.AppGlobals

data class ActorDetailModel(
    @SerializedName("actor_item_list") val actorItemList: List<PersonInfo>? = null,
    val biography: String? = null,
    @SerializedName("director_item_list") val directorItemList: List<PersonInfo>? = null,
    val guid: String? = null,
    val name: String? = null,
    @SerializedName("original_name") val originalName: String? = null,
    val profile: String? = null,
    @SerializedName("is_favorite") val isFavorite: Int = 0
) : Serializable {
    fun imageUrl():String{
        return AppGlobals.buildImageUrl(profile)
    }
    fun isFavoriteBoolean():Boolean{
        // Only exactly 1 means favorite; the default 0 and any other number give false.
        return isFavorite == 1
    }
}
