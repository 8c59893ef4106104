/*
 * Holds one media configuration record decoded by Gson, with snake_case JSON keys mapped to
 * camelCase properties.
 */
package com.lorviro.base.entity.detail

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable, so a response missing any key still decodes.
 */
data class MediaConfigModel(val guid: String?, @SerializedName("auto_scrap_subtitle") val autoScrapSubtitle: Int?, val category: String?, @SerializedName("dir_list") val dirList: List<String>?,
                            val lan: String?, val name: String?,
                            @SerializedName("subtitle_lan") val subtitleLan: String?, @SerializedName("view_type") val viewType: Int?, @SerializedName("auto_progress_thumb") val autoProgressThumb:Int?) : Serializable
