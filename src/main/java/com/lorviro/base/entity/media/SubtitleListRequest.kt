/*
 * Request wrapping a single path string that is required and non-null.
 */
package com.lorviro.base.entity.media

import java.io.Serializable

data class SubtitleListRequest(
    val path: String
) : Serializable
