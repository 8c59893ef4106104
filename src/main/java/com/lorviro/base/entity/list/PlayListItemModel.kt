/*
 * Holds one playlist entry as Gson maps it: annotated properties read their snake_case JSON keys,
 * the rest match by name, and every field is nullable with a null default, so absent keys stay
 * null. The class is Serializable, and only isFavorite and watched are var, so those two flags can
 * be changed after parsing.
 */
package com.lorviro.base.entity.list

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import unnamed.ImageUrlUtil

//播放列表内的item
data class PlayListItemModel(@SerializedName("episode_number") val episodeNumber: Long? = null,
                             @SerializedName("media_guid") val mediaGuid: String? = null,
                             val guid: String? = null,
                             @SerializedName("parent_guid") val parentGuid: String? = null,
                             val poster: String? = null,
                             val runtime:Int? = null,
                             val duration:Int? = null,
                             @SerializedName("season_number") val seasonNumber: Int? = null,
                             val title: String? = null,
                             @SerializedName("tv_title") val tvTitle: String? = null,
                             val ts: Int? = null,
                             val type: String? = null,
                             @SerializedName("is_favorite") var isFavorite: Int? =null,
                             var watched: Int? =null,
                             @SerializedName("poster_width") val posterWidth: Int? =null,
                             @SerializedName("poster_height") val posterHeight: Int? =null
                             ) : Serializable{


    /**
     * Passes the raw poster value, which may be null, to ImageUrlUtil.buildImageUrl and returns
     * its String result; nothing is cached, so each call builds it again.
     */
    fun posterImageUrl():String{
        return ImageUrlUtil.buildImageUrl(poster)
    }

}
