/*
 * Describes a media album parsed by Gson, with checks on its category, view type and poster type,
 * and maps its poster paths to image URLs through AppGlobals.
 */
package com.lorviro.base.entity.list

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import unnamed.AppGlobals

data class MediaAlbumModel(
    val category: String? = null,
    val guid: String? = null,
    val title: String? = null,
    val posters: MutableList<String>? = null,
    @SerializedName("view_type")
    val viewType: Int? = null,
    val poster: String?,
    @SerializedName("poster_type")
    val posterType: Int = 0
): Serializable {

    //是否是自定义海报
    fun isCustomPoster(): Boolean = posterType == 1

    /**
     * Compares with the literal "IPTV", the same value as the IPTV constant, so a null category
     * gives false.
     */
    fun isIptv(): Boolean {
        return category == "IPTV"
    }

    fun isTiled(): Boolean {
        return viewType == 1
    }

    companion object {
        const val MOVIE = "Movie"
        const val IPTV = "IPTV"
        const val TV = "TV"
        const val MIX = "Mix"
        const val OTHERS = "Others" // 其他媒体类型
    }

    // Poster
    fun postersImageUrl(): List<String>? {
        // Returns null when posters is null; otherwise each path is converted in order, so an
        // empty list stays empty.
        return posters?.map { AppGlobals.toImageUrl(it) }
    }

    override fun toString(): String {
        return "MediaAlbumModel(category=$category, guid=$guid, title=$title, posters=$posters, viewType=$viewType, poster=$poster, posterType=$posterType)"
    }
}
