/*
 * Records playback state as guids, resolution, ts, bitrate and flags, and every field defaults to
 * null so callers set only those known.
 */
package com.lorviro.tv.bean

data class PlayerRecordModel(
    val itemGuid: String? = null,
    val mediaGuid: String? = null,
    val videoGuid: String? = null,
    val audioGuid: String? = null,
    val subtitleGuid: String? = null,
    val resolution: String? = null,
    val parentGuid: String? = null,
    val ts: Int? = null,
    val bitrate: Int? = null,
    val isQuitPlayer: Boolean? = null,
    val watched: Int? = null
)
