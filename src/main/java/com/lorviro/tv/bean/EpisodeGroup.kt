/*
 * Pairs a group title with a nullable, mutable list of episode items.
 */
package com.lorviro.tv.bean

import com.lorviro.base.entity.detail.EpisodeItemModel

data class EpisodeGroup(
    val title: String,
    val items: MutableList<EpisodeItemModel>?,
)
