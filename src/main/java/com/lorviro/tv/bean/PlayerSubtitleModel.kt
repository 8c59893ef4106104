/*
 * Wraps an optional SubtitleStream with add, close, title and loading flags; only isTitle and
 * loading can change later.
 */
package com.lorviro.tv.bean

import com.lorviro.base.entity.detail.SubtitleStream

data class PlayerSubtitleModel(
    val subtitleStream: SubtitleStream? = null,
    val add: Boolean = false,
    val close: Boolean = false,
    var isTitle: Boolean = false,
    var loading: Boolean = false,
)
