/*
 * A data class that carries one audio stream's metadata, with snake_case JSON keys mapped onto
 * Kotlin properties through Gson's SerializedName. The var properties hold state that can be
 * changed after construction. Language names are resolved through AppLogger.loadLanguageName with
 * a callback, and the companion forwards a resolved name to a nullable callback.
 */
package com.lorviro.base.entity.detail

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import unnamed.AppLogger

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class AudioStream(
    @SerializedName("audio_type") val audioType: String? = null,
    @SerializedName("bits_per_raw_sample") val bitsPerRawSample: String? = null,
    val channels: Int? = null,
    @SerializedName("channel_layout") val channelLayout: String? = null,
    @SerializedName("codec_name") val codecName: String? = null,
    @SerializedName("codec_type") val codecType: String? = null,
    val guid: String? = null,
    @SerializedName("is_default")  val isDefault: Int? = null,
    val language: String? = null,
    @SerializedName("media_guid") val mediaGUID: String? = null,
    val profile: String? = null,
    @SerializedName("sample_rate") val sampleRate: String? = null,
    @SerializedName("bps") val bps: String? = null,
    val index: Int? = null,
    var isSelected: Boolean = false,
    var languageName: String? = null,
    @SerializedName("title") val title: String? = null,
    val duration: Int? = null,
    var startTimestamp: Int = 0,
    var isInit: Boolean = false,
    var isDirectLinkPlay: Boolean = false,
) : Serializable {

    /**
     * Only exactly 1 counts as set; null, 0 or any other value returns false.
     */
    fun isDefaultFlagSet(): Boolean = isDefault == 1

    // Resolves the display name for this stream's language code and hands it to onData.
    fun languageName(onData: (String) -> Unit) {
        AppLogger.loadLanguageName({ onData(it) }, this.language)
    }

    companion object {
        /** Hands the resolved language name to [onData] (the callback of languageName). */
        @JvmStatic
        fun notifyCallback(onData: ((Any?) -> Any?)?, name: String) {
            // A null callback is skipped, and whatever it returns is ignored.
            onData?.invoke(name)
        }
    }
}
