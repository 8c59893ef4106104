/*
 * Carries the media, video, audio and subtitle guids, with encoder, resolution, bitrate and type,
 * all nullable, plus a closeSubtitle flag that defaults to false; it is Serializable.
 */
package com.lorviro.tv.bean

import java.io.Serializable

data class MediaEntity(
    var mediaGuid: String? = null,
    var videoGuid: String? = null,
    var audioGuid: String? = null,
    var subtitleGuid: String? = null,
    var encoder: String? = null,
    var resolution: String? = null,
    var bitrate: Long? = null,
    var type: String? = null,
    var closeSubtitle: Boolean = false,
) : Serializable
