/*
 * Counts of favorites by kind plus a total, each defaulting to zero.
 */
package com.lorviro.base.entity.media

data class FavoriteSumModel(
    val totalCount: Int = 0,
    val movieCount: Int = 0,
    val tvCount: Int = 0,
    val epiCount: Int = 0,
    val personCount: Int = 0
)
