/*
 * Carries a subtitle reset request; callers can leave req at its fixed default.
 */
package com.lorviro.base.entity.params

import java.io.Serializable

data class ResetSubtitleReqParams(
    val subtitleIndex: Int,
    val startTimestamp: Int,
    val playLink: String,
    val req: String = "media.resetSubtitle"
) : Serializable
