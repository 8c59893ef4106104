/*
 * Mutable holder for one media item's identifiers, title, stream choices, playback speed and
 * direct-link options, with every field optional or defaulted so it can be filled in step by step.
 */
package com.lorviro.tv.bean

/**
 * A no-argument construction gives speed 1.0, direct-link resolution index 1, direct-link mode 0
 * and autoPlay false. All other fields start null.
 */
data class DlnaMedia(
    var guid: String? = null,

    var mediaGuid: String? = null,

    /**
     * 名称
     */
    var title: String? = null,

    var bitrate: Long? = null,

    var resolution: String? = null,

    var type: String? = null,
    var audioGuid: String? = null,
    var subtitleGuid: String? = null,

    var trimId: String? = null,

    var speed: Double = 1.0,
    /**
     * 直链清晰度下标（默认1）
     */
    var directLinkResolutionIndex: Int = 1,
    /**
     * 直链音频下标
     */
    var directLinkAudioIndex: Int? = null,

    /**
     * 直链播放模式（默认0）
     */
    var directLinkMode: Int = 0,
    var autoPlay: Boolean = false
)
