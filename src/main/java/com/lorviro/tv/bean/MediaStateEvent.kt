/*
 * Immutable gid string paired with a boolean status, compared by value.
 */
package com.lorviro.tv.bean

data class MediaStateEvent(
    val gid: String,
    val status: Boolean
)
