/*
 * One filter option with required display text and an optional key that defaults to null.
 */
package com.lorviro.tv.bean

data class FilterTagModel(
    val key: String? = null,
    val text: String,
)
