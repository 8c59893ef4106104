/*
 * Holds the fields for a quality-change request; req defaults to a fixed action string, so callers
 * can leave it out.
 */
package com.lorviro.base.entity.params

import java.io.Serializable

data class PlayQualityReqParams(
    val playLink: String,
    val startTimestamp: Int,
    val quality: Quality,
    val clearCache: Boolean,
    val req: String = "media.resetQuality"
) : Serializable
