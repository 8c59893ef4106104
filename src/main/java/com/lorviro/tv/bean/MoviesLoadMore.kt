/*
 * Value pairing a required guid and title with an optional category.
 */
package com.lorviro.tv.bean

data class MoviesLoadMore(
    val guid: String,
    val title: String,
    val category: String? = null,
)
