/*
 * Groups subtitle search results under one lan value; both fields are required and read-only.
 */
package com.lorviro.base.entity.detail

import java.io.Serializable

data class SearchSubtitleModel(
    val lan: String, val subtitles: List<PlayerSearchSubtitle>
) : Serializable
