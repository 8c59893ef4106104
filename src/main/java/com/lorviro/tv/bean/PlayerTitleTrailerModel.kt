/*
 * Holds a fixed isTitle flag and a mutable duration that defaults to zero.
 */
package com.lorviro.tv.bean

data class PlayerTitleTrailerModel(val isTitle: Boolean, var duration: Int = 0)
