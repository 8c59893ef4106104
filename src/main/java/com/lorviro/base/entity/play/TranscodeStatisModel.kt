/*
 * Holds one transcode statistics report as an immutable Serializable record; all fields default to
 * null, so a partly filled report still constructs.
 */
package com.lorviro.base.entity.play

import java.io.Serializable

data class TranscodeStatisModel(
    val result: String? = null,
    val reqid: String? = null,

    val resolution: String? = null,
    val bitrate: Long? = null,
    val transcoded: Boolean? = null,
    val transcodingReason: List<Int>? = null,//转码原因
    val video: Video? = null,
    val audio: Audio? = null
) : Serializable
