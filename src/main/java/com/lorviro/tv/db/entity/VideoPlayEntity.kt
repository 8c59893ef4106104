package com.lorviro.tv.db.entity

/**
 * Per-title player settings kept in the videoPlay table: speed, aspect ratio, subtitle offset,
 * position and size, auto-next (1 on) and decoder (0 hardware, 1 software). Null means "not set".
 */
data class VideoPlayEntity(
    var id: Int? = null,
    var guid: String? = null,
    var type: String? = null,
    var title: String? = null,
    var parentGuid: String? = null,
    var parentTitle: String? = null,
    var speed: Float? = null,
    var aspectRatio: Int? = null,
    var subtitleOffset: Int? = null,
    var subtitlePosition: Int? = null,
    var subtitleSize: Int? = null,
    var autoNext: Int? = null,
    var decoder: Int? = null,
)
