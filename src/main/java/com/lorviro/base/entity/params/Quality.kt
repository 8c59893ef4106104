/*
 * Pairs a resolution label with a bitrate; PlayQualityReqParams carries one as its quality.
 */
package com.lorviro.base.entity.params

import java.io.Serializable

data class Quality(
    val resolution: String,
    val bitrate: Long
) : Serializable
