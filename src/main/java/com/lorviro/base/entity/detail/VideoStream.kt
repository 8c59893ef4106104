/*
 * Describes one video stream of a media item as Gson reads it from JSON, and Serializable lets the
 * object travel through Java serialization. SerializedName maps snake_case keys such as
 * avg_frame_rate onto the properties, while fields without it, like width or bps, must match their
 * key by name. Frame rates and aspect ratio stay unparsed strings.
 */
package com.lorviro.base.entity.detail

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson can call; a
 * key missing from the JSON keeps its default, which is null for most fields and 0 for dvProfile
 * and ext1.
 */
data class VideoStream(
    @SerializedName("avg_frame_rate")
    val avgFrameRate: String? = null,
    @SerializedName("codec_name")
    val codecName: String? = null,
    @SerializedName("codec_type")
    val codecType: String? = null,
    @SerializedName("coded_height")
    val codedHeight: Int? = null,
    @SerializedName("coded_width")
    val codedWidth: Int? = null,
    @SerializedName("color_primaries")
    val colorPrimaries: String? = null,
    @SerializedName("color_range")
    val colorRange: String? = null,
    @SerializedName("color_range_type")
    val colorRangeType: String? = null,
    @SerializedName("color_space")
    val colorSpace: String? = null,
    @SerializedName("color_transfer")
    val colorTransfer: String? = null,
    @SerializedName("display_aspect_ratio")
    val displayAspectRatio: String? = null,
    val guid: String? = null,
    val height: Int? = null,
    val index: Int? = null,
    val level: String? = null,
    @SerializedName("media_guid")
    val mediaGUID: String? = null,
    @SerializedName("pix_fmt")
    val pixFmt: String? = null,
    val profile: String? = null,
    @SerializedName("r_frame_rate")
    val rFrameRate: String? = null,
    val refs: Int? = null,
    @SerializedName("resolution_type")
    val resolutionType: String? = null,
    val resolutionTypeName: String? = null,
    val width: Int? = null,

    val duration: Int? = null,
    val bps: Long? = null,//该片段码率

    @SerializedName("bit_depth")
    val bitDepth: Int? = null,
    val progressive: Int? = null,
    val wrapper: String? = null,//视频片段的封装方式（即媒体格式）
    @SerializedName("dv_profile")
    val dvProfile: Int = 0,
    @SerializedName("ext1")
    val ext1: Int = 0,
    @SerializedName("is_bluray")
    val isBluray: Boolean? = null,
    val rotation: Int? = null//视频的旋转角度
) : Serializable {
    // Status codes are kept as Int constants: exist is 0, and the two other states are negative,
    // -1 and -2.
    companion object {
        const val exist = 0
        const val NotExist = -1
        const val Broken = -2
    }
}
