/*
 * A Gson-mapped, serializable play response whose methods choose a stream link. getPlayUrl returns
 * a URL prefixed with the server base, or the default base when none is set. It prefers the
 * original-media range path only when original is requested, isDolby5 is false and mediaGUID is
 * present. getRecordPlayLink makes the same choice but returns paths without the base.
 */
package com.lorviro.base.entity.play

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import unnamed.ViewVisibility

data class PlayPlayModel(

    @SerializedName("audio_guid") val audioGUID: String? = null,
    @SerializedName("audio_index") val audioIndex: Long? = null,
    @SerializedName("hls_time") val hlsTime: Long? = null,
    /*
     * 是否是外挂字幕
     **/
    @SerializedName("is_subtitle_external") val isSubtitleExternal: Long? = null,
    @SerializedName("media_guid") val mediaGUID: String? = null,
    @SerializedName("play_link") val playLink: String? = null,
    @SerializedName("subtitle_guid") val subtitleGUID: String? = null,
    @SerializedName("subtitle_index") val subtitleIndex: Long? = null,
    @SerializedName("subtitle_link") val subtitleLink: String? = null,
    @SerializedName("video_guid") val videoGUID: String? = null,
    @SerializedName("video_index") val videoIndex: Long? = null,

    @SerializedName("non_fatal_errno") val nonfatalErrno: List<Int>? = null,
    /*
     * 记录是第一次播放影片
     * */
    var isFirstPlay: Boolean = false,
    var isHardDecode: Boolean? = null,

    ) : Serializable {
    /*
     * 原画链接，没有 mediaGUID 时为 null
     * */
    private fun originalLink(): String? =
        if (mediaGUID == null) null else "${ViewVisibility.serverUrl ?: ViewVisibility.defaultServerUrl}/v/api/v1/media/range/$mediaGUID"

    /**
     * Prefixes the stored playLink path with the same base used by originalLink.
     */
    private fun playLink(): String = "${ViewVisibility.serverUrl ?: ViewVisibility.defaultServerUrl}$playLink"


    fun getPlayUrl(
        original: Boolean,
        isDolby5: Boolean = false,
        useRawPlayLink: Boolean = false,
    ): String {
        // The raw flag overrides every other argument, returning the unprefixed stored path, or an
        // empty string.
        if (useRawPlayLink) {
            return this.playLink ?: ""
        }
        // With original=true, isDolby5=false and mediaGUID "m1", this gives
        // base+"/v/api/v1/media/range/m1"; with isDolby5=true it gives base+playLink.
        return if (original && !isDolby5) originalLink() ?: playLink() else playLink()
    }

    /**
     * 获取录制播放链接
     * original 是否是原画
     * */
    fun getRecordPlayLink(
        original: Boolean,
        isDolby5: Boolean = false,
    ): String {
        // This makes the same choice as getPlayUrl but without the server base.
        return if (original && !isDolby5) mediaGUID?.let { buildOriginalLink(it) } ?: playLink.toString() else playLink.toString()
    }

    companion object {
        /**
         * originalLink builds this same path inline rather than calling this method.
         */
        fun buildOriginalLink(mediaGUID: String): String {
            return "/v/api/v1/media/range/$mediaGUID"
        }
    }
}
