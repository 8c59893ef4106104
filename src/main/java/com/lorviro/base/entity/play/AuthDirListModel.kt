/*
 * Holds a directory list and an isFnOS flag; both default to null.
 */
package com.lorviro.base.entity.play

data class AuthDirListModel(
    val isFnOS: Boolean? = null,
    val authDirList: List<AuthDirList>? = null
)
