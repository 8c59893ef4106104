/*
 * Pairs a media library guid with a view string; both are immutable and compared by value.
 */
package com.lorviro.tv.bean

data class FolderViewTypeModel(
    val mediaLibGuid: String,
    val view: String
)
