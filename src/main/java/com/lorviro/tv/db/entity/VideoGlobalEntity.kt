/*
 * Holds global playback settings with a default for each: resolution, bitrate, transcoding and
 * original-quality flags, direct-link resolution, audio, video display and subtitle options.
 */
package com.lorviro.tv.db.entity

data class VideoGlobalEntity(

    var resolution: String? = null,

    var bitrate: Long? = null,

    var isOpenPlayDetail: Boolean = false,

    /**
     * 是否启用自动转码
     */
    var isAutoTranscoding: Boolean = false,

    var directLinkResolution: String? = null,

    var directLinkResolutionIndex: Int? = null,

    /**
     * 是否使用原画
     */
    var isOriginal: Boolean = false,

    var audioType: Int = 0,


    var audioPassthrough: Int = 0,

    var videoDisplay: Int = 0,

    /**
     * 字幕字体大小
     */
    var subtitleFontScale: Int = 100,

    /**
     * 字幕边距
     */
    var subtitleMargin: Int = 30
)
