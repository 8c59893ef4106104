/*
 * Holds one selectable playback quality: bitrate, resolution and URL plus display and handling
 * flags; Gson reads expiredAt and isM3u8 from snake_case keys, and Serializable lets it travel as
 * one object.
 */
package com.lorviro.base.entity.play

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is mutable with a default, so an empty call yields an entry with progressive true
 * and other flags false or null.
 */
data class PlayQualityModel(
    var bitrate: Long? = null,
    var resolution: String? = null,
    var url: String? = null,
    var isAuto: Boolean = false,
    var progressive: Boolean = true,
    var isOriginalQuality: Boolean = false,
    var isAdvanced: Boolean = false,
    var isOneselfHandle: Boolean = false,
    var demotionQuality: Boolean = false,
    var isCustom: Boolean = false,
    var isFormat: Boolean = false,
    @SerializedName("expired_at")
    var expiredAt : Long? = null, //转码链接过期时间
    @SerializedName("is_m3u8")
    var isM3u8 : Boolean? = null, //是否为m3u8链接
    var directLinkFetchedAt: Long? = null, //直链获取时间
    var showM3u8Tag: Boolean? = false, //是否展示m3u8标记
    var showAutoTag: Boolean = false
) : Serializable {

}
