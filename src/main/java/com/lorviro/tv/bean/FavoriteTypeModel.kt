/*
 * Immutable pairing of a type string with an integer text value.
 */
package com.lorviro.tv.bean

data class FavoriteTypeModel(
    val moviesType: String,
    val text: Int,
)
