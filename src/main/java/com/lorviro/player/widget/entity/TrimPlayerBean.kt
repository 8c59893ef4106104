/*
 * Immutable value holder pairing an integer index with a PlayParameter list.
 */
package com.lorviro.player.widget.entity

data class TrimPlayerBean(
    val playIndex: Int,
    val PlayParameter: List<PlayParameter>,
)
