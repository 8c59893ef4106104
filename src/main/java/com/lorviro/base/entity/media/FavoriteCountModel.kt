/*
 * Holds favorite counts per category, each zero by default; totalCount is a separate value, not a
 * sum of the others.
 */
package com.lorviro.base.entity.media

data class FavoriteCountModel (
    val totalCount:Int = 0,
    val movieCount:Int = 0,
    val tvCount:Int = 0,
    val epiCount:Int = 0,
    val personCount:Int = 0,
    val liveChannelCount:Int = 0
        )
