/*
 * Holds one subtitle stream that Gson reads from snake_case JSON keys, plus mutable flags such as
 * add, close and isInit. Several integer fields act as flags: the helpers return true only when
 * the value is exactly 1, so null or any other number reads as false. The language name is
 * resolved through LanguageNames and delivered by callback.
 */
package com.lorviro.base.entity.detail

import com.google.gson.annotations.SerializedName
import unnamed.LanguageNames
import java.io.Serializable

data class SubtitleStream(
    @SerializedName("codec_name")
    val codecName: String? = null,
    @SerializedName("codec_type")
    val codecType: String? = null,
    val forced: Int? = null,
    val guid: String? = null,
    @SerializedName("is_default")
    val isDefault: Int? = null,
    @SerializedName("is_external")
    val isExternal: Int? = null,
    @SerializedName("format")
    val format: String? = null,
    @SerializedName("title")
    val title: String? = null,
    val language: String? = null,
    @SerializedName("media_guid")
    val mediaGUID: String? = null,
    val index: Int? = null,
    @SerializedName("file_size")
    val fileSize: Long? = null,
    @SerializedName("trim_id")
    val trimId: String? = null,
    @SerializedName("extra_file")
    private val extraFile: Int? = null, // 是否外挂字幕
    val url: String? = null,
    var languageName: String? = null,
    var add: Boolean = false,
    var close: Boolean = false,
    var isTitle: Boolean = false,
    var directLinkTip: Boolean = false,
    val isBitmap: Int? = null,
    var isOneselfHandle: Boolean = false,
    var isInit: Boolean = false
) : Serializable {

    fun isExtraFile(): Boolean {
        // Bitmap subtitles are excluded even when extraFile is 1: for example, extraFile=1 with
        // isBitmap=1 gives false.
        return extraFile != null && extraFile == 1 && isPgs().not()
    }

    /**
     * 是否使用到了外挂字幕
     * directPlay 直链播放
     */
    fun isExtraFileUseful(isDirectPlay: Boolean): Boolean {
        // Direct play gives false whatever the file flag says; otherwise the result equals
        // isExtraFile().
        return isDirectPlay.not() && isExtraFile()
    }

    fun isForced(): Boolean {
        return forced != null && forced == 1
    }

    /**
     * 是否是pgs字幕
     */
    fun isPgs(): Boolean {
        // Either check is enough, so a stream with another codec name but isBitmap=1 still counts
        // as PGS.
        return codecName == "hdmv_pgs_subtitle" || isBitmap == 1
    }

    /**
     * 是否是默认字幕
     */
    fun isDefault(): Boolean {
        return isDefault != null && isDefault == 1
    }

    fun isExternal(): Boolean {
        return isExternal != null && isExternal == 1
    }

    fun languageName(onData: (String) -> Unit) {
        // The language may be null and is passed to resolve unchanged; the resolved name is then
        // forwarded to onData.
        LanguageNames.resolve({ onData.invoke(it) }, language)
    }

    companion object {
        /** Hands the resolved language name to [onData] (the callback of languageName). */
        @JvmStatic
        fun notifyCallback(onData: ((Any?) -> Any?)?, name: String) {
            onData?.invoke(name)
        }
    }
}
