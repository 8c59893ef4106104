/*
 * Pairs a MediaFile line with its display text, compared by both fields.
 */
package com.lorviro.tv.bean

import com.lorviro.base.entity.detail.MediaFile

data class PlayerIptvLineModel(val line: MediaFile, val text: String)
