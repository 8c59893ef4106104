/*
 * Pairs an optional global video settings record with an optional per-play record.
 */
package com.lorviro.tv.bean

import com.lorviro.tv.db.entity.VideoGlobalEntity
import com.lorviro.tv.db.entity.VideoPlayEntity

data class VideoSettingEntity(
    val videoGlobalData: VideoGlobalEntity? = null,
    val videoPlayData: VideoPlayEntity? = null,
)
