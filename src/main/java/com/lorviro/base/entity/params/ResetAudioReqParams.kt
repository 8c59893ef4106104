/*
 * Carries the fields for an audio-track reset; req defaults to a fixed action string, so callers
 * omit it.
 */
package com.lorviro.base.entity.params

import java.io.Serializable

data class ResetAudioReqParams(
    val audioEncoder: String,
    val audioIndex: Int,
    val startTimestamp: Int,
    val playLink: String,
    val req: String = "media.resetAudio"
) : Serializable
